package info.garribex.util;

import java.util.List;
import java.util.Stack;

import info.garribex.util.lcs.LcsDiff;

/**
 * Records text replacements so an index in the revised text can be mapped back to the original.
 */
public class Differences {
	// operations are stored in order applied
	private Stack operations = new Stack<>();

	/**
	 * The other's operations go after this one's, so mapIndex undoes them first.
	 */
	public boolean append(Differences differences) {
		return this.operations.addAll(differences.operations);
	}

	public int mapIndex(int index) {
		// need to start in reverse order, undo in reverse order
		int n = this.operations.size();

		for (int i = n - 1; i >= 0; i--) {
			index = ((Operation) this.operations.get(i)).map(index);
		}
		return index;
	}

	public void addDifference(int start, final String original, final String revised) {

		if (original.equals(revised)) {
			// nothing to do if they are the same
			return;
		}

		LcsDiff lcs = new LcsDiff(original, revised);

		// end is exclusive: original "abc" at start 4 gives end 7.
		final int end = original.length() + start;

		operations.add(new ReplaceOperation(start, end, revised, lcs.getDiff()));
	}

	private enum DifferenceOperation {
		INSERT, DELETE, REPLACE
	}

	private abstract static class Operation {
		private final DifferenceOperation operation;
		private final int start;
		private final int end;

		Operation(DifferenceOperation operation, int start, int end) {
			this.operation = operation;
			this.start = start;
			this.end = end;
		}

		public int getEnd() {
			return this.end;
		}

		public int getLength() {
			return getEnd() - getStart();
		}

		protected abstract int shift(int index);

		final int map(int index) {
			// Throws IllegalArgumentException for indexes the operation marks invalid; the base
			// accepts all.
			if (!isValid(index)) {
				throw new IllegalArgumentException("The specified index was not in the original string");
			}

			return shift(index);
		}

		protected boolean isValid(int index) {
			return true;
		}

		public int getStart() {
			return this.start;
		}
	}

	private static class InsertOperation extends Differences.Operation {

		InsertOperation(int start, String text) {
			super(DifferenceOperation.INSERT, start, start + text.length());
		}

		@Override
		protected int shift(int index) {
			// indexes after the insert shift back by its length
			return (index > getStart()) ? index - getLength() : index;
		}

		@Override
		protected boolean isValid(int index) {
			int start = getStart();
			int end = getEnd();

			// Indexes from start up to end lie inside the inserted text, so map rejects them. End
			// itself follows it and maps to start.
			return (index < start || index >= end);
		}
	}

	private static class DeleteOperation extends Operation {

		DeleteOperation(int start, int end) {
			super(DifferenceOperation.DELETE, start, end);
		}

		@Override
		protected int shift(int index) {
			// indexes at or after the delete shift forward by its length
			return (index >= getStart()) ? index + getLength() : index;
		}
	}

	private static class ReplaceOperation extends Operation {
		// this stores the diff operations
		private Stack operations = new Stack<>();

		ReplaceOperation(int start, int end, final String text, final List differences) {
			super(DifferenceOperation.REPLACE, start, end);

			for (final String diff : (List<String>) differences) {
				// n is the diff text length without its sign: "-ab" at start 3 gives
				// DeleteOperation(3, 5), which maps index 4 to 6.
				int n = diff.length() - 1;

				// Diffs starting with neither '+' nor '-' add no operation.
				if (diff.charAt(0) == '+') {
					// insert
					operations.add(new InsertOperation(start, diff.substring(1)));
				}
				else if (diff.charAt(0) == '-') {
					// delete
					operations.add(new DeleteOperation(start, n + start));
				}
			}
		}

		@Override
		protected int shift(int index) {
			// undo the sub-operations in reverse order
			int n = this.operations.size();

			for (int i = n - 1; i >= 0; i--) {
				index = ((Operation) this.operations.get(i)).map(index);
			}
			return index;
		}
	}
}
