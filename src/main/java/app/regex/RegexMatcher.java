/*
 * Wraps a java.util.regex Matcher and adds group lookup by number, by name, and by "name[index]"
 * when several groups share one name, with RegexPattern as the table of names and ids. Lookups go
 * through groupAt, groupByName or groupByNameAndIndex to a real group id. groupText then reads
 * that group from currentMatcher, giving "" instead of null when defaultEmpty is set. The entry,
 * key and value views all size themselves at groupCount()+1 so that group 0 is included. Iteration
 * runs on a reset clone and hands out an anchored snapshot for each find.
 */
package app.regex;

import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexMatcher
implements MatchResults,
Cloneable {
   /**
    * The entry, key and value views read the current match only when used, so they follow later
    * finds instead of holding a copy.
    */
   private final Set entrySet;
   /**
    * Holds entries by index, made on first getEntry; an entry reads its group at call time, so a
    * cached one reflects the current match.
    */
   private final Map entryCache;
   private final Pattern groupPattern;
   private final Set keySet;
   /**
    * The matcher that group lookups read. resetState points it at baseMatcher, and find points it
    * back there after searching.
    */
   private Matcher currentMatcher;
   /**
    * defaultEmpty turns a group that took no part into ""; anchored marks a snapshot returned by
    * anchoredView.
    */
   private boolean defaultEmpty, anchored;
   private final List valueList;
   private int position;
   private final Matcher baseMatcher;
   private RegexPattern nameTable;
   private CharSequence input;

   RegexMatcher(Matcher baseMatcher, RegexPattern nameTable, CharSequence input) {
      this.position = 0;
      this.defaultEmpty = false;
      this.anchored = false;
      this.groupPattern = Pattern.compile("\\G(?:(-?\\d++)|" + GroupSyntax.GROUP_NAME + ")\\}");
      // The views are built before baseMatcher is stored, which works because they touch it only
      // when used.
      this.entrySet = new AbstractSet() {
         public Iterator iterator() {
            return new Iterator() {
               private int index = 0;

               public Map.Entry next() {
                  if (index >= size()) {
                     throw new NoSuchElementException(String.valueOf(index));
                  }
                  // Each step returns the cached entry for that index, creating it on first use.
                  return RegexMatcher.this.getEntry(index++);
               }

               public boolean hasNext() {
                  return index < size();
               }

               public void remove() {
                  throw new UnsupportedOperationException();
               }
            };
         }

         public int size() {
            // The +1 counts group 0, the whole match; a pattern with 2 groups gives 3 entries.
            return RegexMatcher.this.groupCount() + 1;
         }
      };
      this.keySet = new AbstractSet() {
         public Iterator iterator() {
            return new Iterator() {
               private int index = 0;

               public boolean hasNext() {
                  return index < size();
               }

               public Integer next() {
                  if (index >= size()) {
                     throw new NoSuchElementException(String.valueOf(index));
                  }
                  // Keys are the plain indexes 0 to groupCount().
                  return index++;
               }

               public void remove() {
                  throw new UnsupportedOperationException();
               }
            };
         }

         public int size() {
            return RegexMatcher.this.groupCount() + 1;
         }
      };
      this.valueList = new AbstractList() {
         public String get(int index) {
            // Values go through getGroup, so index 0 is the whole match and the same name-table
            // resolution applies.
            return RegexMatcher.this.getGroup(index);
         }

         public int size() {
            return RegexMatcher.this.groupCount() + 1;
         }
      };
      this.entryCache = new HashMap(2);
      this.baseMatcher = baseMatcher;
      this.nameTable = nameTable;
      this.input = input;
      // Leaves baseMatcher where it is, so a matcher passed in already positioned, as clone does,
      // keeps its match.
      this.resetState();
   }

   private String groupText(int index) {
      // With no match yet, the Matcher call throws IllegalStateException, and that passes straight
      // to the caller.
      String text = this.currentMatcher.group(index);
      if (text == null && this.defaultEmpty) {
         text = "";
      }
      return text;
   }

   private RegexMatcher setAnchored(boolean anchored) {
      this.anchored = anchored;
      return this;
   }

   static IllegalArgumentException noSuchGroupName(String name) {
      return new IllegalArgumentException("No group <" + name + ">");
   }

   static IllegalArgumentException noSuchGroup(String name, int index) {
      return RegexMatcher.noSuchGroupName(RegexPattern.mappingName(name, index));
   }

   static IndexOutOfBoundsException noSuchGroupIndex(int index) {
      return new IndexOutOfBoundsException("No group " + index);
   }

   static IllegalArgumentException noSuchNamedGroup(String name) {
      return new IllegalArgumentException("No group with name <" + name + ">");
   }

   public int regionEnd() {
      return this.baseMatcher.regionEnd();
   }

   // Splits "name[index]" into the group name and the text between the brackets (null if none)
   private static String[] parseGroupName(String name) {
      String unqualifiedGroupName;
      String bracketedPart = null;
      // 91 and 93 are the character codes of '[' and ']'.
      int idx = name.indexOf(91);
      if (idx != -1) {
         int lastIdx = name.lastIndexOf(91);
         // With more than one '[', only "[x][i]" is accepted, where the first ']' sits just before
         // the last '['. For example, "[a][2]" gives {"[a]", "2"}.
         if (idx != lastIdx) {
            if (idx == 0) {
               if (name.indexOf(93) == lastIdx - 1 && name.endsWith("]")) {
                  unqualifiedGroupName = name.substring(0, lastIdx);
                  if (unqualifiedGroupName.indexOf(91, 1) != -1) {
                     throw RegexMatcher.noSuchNamedGroup(name);
                  }
                  bracketedPart = name.substring(lastIdx + 1, name.length() - 1);
               } else {
                  throw RegexMatcher.noSuchNamedGroup(name);
               }
            } else {
               throw RegexMatcher.noSuchNamedGroup(name);
            }
         } else if (idx == 0) {
            if (name.endsWith("]")) {
               unqualifiedGroupName = name;
            } else {
               throw RegexMatcher.noSuchNamedGroup(name);
            }
         } else if (name.endsWith("]")) {
            // For example, "name[2]" gives {"name", "2"}; "name[" without the closing bracket is
            // rejected below.
            unqualifiedGroupName = name.substring(0, idx);
            bracketedPart = name.substring(idx + 1, name.length() - 1);
         } else {
            throw RegexMatcher.noSuchNamedGroup(name);
         }
      } else {
         unqualifiedGroupName = name;
      }
      // A leading '-' is rejected, e.g. "-1" or "-x[0]".
      if (unqualifiedGroupName.startsWith("-")) {
         throw RegexMatcher.noSuchNamedGroup(name);
      }
      return new String[]{unqualifiedGroupName, bracketedPart};
   }

   public int regionStart() {
      return this.baseMatcher.regionStart();
   }

   public static String quoteReplacement(String value) {
      return Matcher.quoteReplacement(value);
   }

   private RegexMatcher resetState() {
      this.position = 0;
      this.currentMatcher = this.baseMatcher;
      return this;
   }

   public RegexMatcher reset() {
      // Rewinds the underlying matcher too, unlike resetState alone.
      this.baseMatcher.reset();
      return this.resetState();
   }

   // Negative indexes count back from the end
   static int normalizeIndex(int group, int totalGroups) {
      if (group < 0) {
         group += totalGroups + 1;
         if (group <= 0) {
            throw new ArrayIndexOutOfBoundsException("Index: " + group + ", Size: " + totalGroups);
         }
      } else if (group > totalGroups) {
         throw new IndexOutOfBoundsException("Index: " + group + ", Size: " + totalGroups);
      }
      return group;
   }

   // With several groups of one name, picks the first that took part in the match
   private Integer resolveGroup(String name, String desc) {
      int size = this.getGroupIndex(name);
      // A name with no groups is tried as a group number such as "2" and swapped for that number's
      // table name. Any failure there, including a non-numeric name, is rethrown as a "No group"
      // error whose form depends on whether desc is empty.
      if (size == 0) {
         block17: {
            try {
               int byIndex = Integer.parseInt(name);
               size = this.getGroupIndexByNumber(byIndex);
               if (size == 0) {
                  throw RegexMatcher.noSuchGroupName(String.valueOf(name) + desc);
               }
               name = RegexPattern.numberedGroupName(byIndex);
               break block17;
            }
            catch (Exception exc) {
               if (desc.length() == 0) {
                  throw RegexMatcher.noSuchNamedGroup(name);
               }
               throw RegexMatcher.noSuchGroupName(String.valueOf(name) + desc);
            }
         }
      }
      // The first group of that name, used when none of them took part.
      Integer gid = this.nameTable.getGroupId(name, 1);
      if (size != 1) {
         int currentIndex = 0;
         Integer candidate;
         // Walks ids 1, 2, … until one has a start other than -1, meaning it matched, or the table
         // has no more ids.
         do {
            candidate = this.nameTable.getGroupId(name, ++currentIndex);
            if (candidate == null) {
               return gid;
            }
         } while (this.currentMatcher.start(candidate.intValue()) == -1);
         return candidate;
      }
      return gid;
   }

   public int getGroupIndex(String name) {
      return this.nameTable.getNamedGroupCount(name);
   }

   public boolean isAnchored() {
      return this.anchored;
   }

   public boolean isFullMatch() {
      return this.baseMatcher.matches();
   }

   public RegexPattern getNameTable() {
      return this.nameTable;
   }

   public MatchResults anchoredView() {
      // An anchored view is returned as is. Otherwise a clone is marked anchored so it stays on
      // this match while the original moves on.
      if (this.isAnchored()) {
         return this;
      }
      RegexMatcher m = this.clone();
      m.setAnchored(true);
      return m;
   }

   public RegexMatcher setDefaultEmpty(boolean defaultEmpty) {
      this.defaultEmpty = defaultEmpty;
      return this;
   }

   @Override
   public RegexMatcher clone() {
      // The anchored flag is not copied; defaultEmpty and a String copy of the input are. The copy
      // gets a matcher of its own on that input, at the current match if there is one.
      Matcher copy = this.currentMatcher.pattern().matcher(this.input.toString());
      try {
         // find(int) resets the copy and searches from the current match's start.
         copy.find(this.currentMatcher.start());
      } catch (IllegalStateException noMatchYet) {
         // Nothing matched yet, so the copy has no match either.
      }
      return new RegexMatcher(copy, this.nameTable, this.input.toString()).setDefaultEmpty(this.defaultEmpty);
   }

   public boolean find() {
      boolean result;
      // After a matcher swap, the search restarts at the end of currentMatcher's match; otherwise
      // the base matcher continues from where it stopped.
      if (this.currentMatcher != this.baseMatcher) {
         result = this.baseMatcher.find(this.currentMatcher.end());
         this.currentMatcher = this.baseMatcher;
      } else {
         result = this.baseMatcher.find();
      }
      return result;
   }

   public Map.Entry getEntry(final int index) {
      if (this.entryCache.containsKey(index)) {
         return (Map.Entry) this.entryCache.get(index);
      }
      Map.Entry entry = new Map.Entry() {

         @Override
         public Integer getKey() {
            return index;
         }

         @Override
         public String getValue() {
            return RegexMatcher.this.getGroup(index);
         }

         public String setUnsupported(String object) {
            throw new UnsupportedOperationException();
         }

         @Override
         public Object setValue(Object object) {
            return this.setUnsupported((String)object);
         }

         @Override
         public String toString() {
            return String.valueOf(this.getKey()) + '=' + this.getValue();
         }
      };
      this.entryCache.put(index, entry);
      return entry;
   }

   @Override
   public Iterator iterator() {
      // Iterating a reset clone leaves this matcher's own position untouched.
      final RegexMatcher copy = this.clone().reset();
      return new Iterator() {
         // found records a match that hasNext made but next has not handed out yet. exhausted
         // stops further find calls after the first miss.
         private boolean exhausted;
         private boolean found;

         public MatchResults next() {
            if (!this.found && !this.hasNext()) {
               throw new NoSuchElementException();
            }
            // Clearing found makes the following hasNext search again.
            this.found = false;
            // Each element is an anchored clone of the copy at that match.
            return copy.anchoredView();
         }

         @Override
         public boolean hasNext() {
            if (exhausted) {
               return false;
            }
            if (!this.found && !(this.found = copy.find())) {
               exhausted = true;
            }
            return this.found;
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException();
         }
      };
   }

   Integer groupAt(int group) {
      try {
         // Maps a group number, where negatives count back, to a real id through its numbered
         // name. Every range or name failure comes out as IndexOutOfBoundsException "No group n".
         int real = RegexMatcher.normalizeIndex(group, this.groupCount());
         return this.resolveGroup(RegexPattern.numberedGroupName(real), "[0]");
      }
      catch (IndexOutOfBoundsException exc) {
         throw RegexMatcher.noSuchGroupIndex(group);
      }
      catch (IllegalArgumentException exc) {
         throw RegexMatcher.noSuchGroupIndex(group);
      }
   }

   Integer groupByName(String name) {
      // Takes "name", "name[i]" or a bare bracketed name. For example, "item[-1]" with 3 item
      // groups normalizes to 3 and resolves through groupByNameAndIndex.
      String[] parsed = RegexMatcher.parseGroupName(name);
      String groupName = parsed[0];
      String groupIndexString = parsed[1];
      try {
         groupName = this.nameTable.normalizeGroupName(groupName);
      }
      catch (IllegalArgumentException exc) {
         throw RegexMatcher.noSuchNamedGroup(name);
      }
      if (groupIndexString != null) {
         int groupIndex;
         try {
            groupIndex = GroupSyntax.parseIndex(groupIndexString);
            // The index is range-checked against how many groups share the name, not against the
            // total.
            groupIndex = RegexMatcher.normalizeIndex(groupIndex, this.getGroupIndex(groupName));
         }
         catch (IndexOutOfBoundsException exc) {
            throw RegexMatcher.noSuchGroupName(name);
         }
         catch (IllegalArgumentException exc) {
            throw RegexMatcher.noSuchNamedGroup(name);
         }
         // An empty normalized name treats the index as a plain group number.
         if (groupName.length() == 0) {
            return this.groupAt(groupIndex);
         }
         // Index 0 falls through to resolveGroup, giving the first group of that name that took
         // part.
         if (groupIndex != 0) {
            return this.groupByNameAndIndex(groupName, groupIndex);
         }
      }
      // desc is used only by resolveGroup to shape the error message and type.
      String desc = groupIndexString == null ? "" : "[" + groupIndexString + "]";
      return this.resolveGroup(groupName, desc);
   }

   Integer groupByNameAndIndex(String name, int index) {
      int size;
      int normalized;
      try {
         // An index that groupByName already normalized is still in range, so normalizeIndex below
         // leaves it unchanged.
         name = this.nameTable.normalizeGroupName(name);
      }
      catch (IllegalArgumentException exc) {
         throw RegexMatcher.noSuchGroup(name, index);
      }
      if (name.length() == 0) {
         return this.groupAt(index);
      }
      if (index == 0) {
         return this.resolveGroup(name, "[0]");
      }
      try {
         size = this.getGroupIndex(name);
         normalized = RegexMatcher.normalizeIndex(index, size);
      }
      catch (IndexOutOfBoundsException exc) {
         throw RegexMatcher.noSuchGroup(name, index);
      }
      Integer group = this.nameTable.getGroupId(name, normalized);
      if (group == null) {
         // For a bracketed name at index 1 with no numbered entry, the raw mapping under the name
         // itself is used.
         if (name.charAt(0) == '[' && normalized == 1 && (group = (Integer)this.nameTable.getGroupMapping().get(name)) != null) {
            return group;
         }
         throw RegexMatcher.noSuchGroup(name, index);
      }
      return group;
   }

   public String nameOfGroup(int index) {
      Integer groupIndex = this.groupAt(index);
      // Looks for a mapping entry with this id whose key does not start with '['. The key is cut
      // at its first '[', and the bare name is returned when just one group has it, e.g. "item[1]"
      // gives "item". Returns null when no entry fits.
      for (Object item : this.nameTable.getGroupMapping().entrySet()) {
         Map.Entry entry = (Map.Entry) item;
         if (!((Integer)entry.getValue()).equals(groupIndex) || ((String)entry.getKey()).charAt(0) == '[') continue;
         String result = (String)entry.getKey();
         String groupName = result.substring(0, result.indexOf("["));
         if (this.getGroupIndex(groupName) == 1) {
            return groupName;
         }
         return result;
      }
      return null;
   }

   public String group() {
      // Group 0 is read directly from currentMatcher, without going through groupAt.
      return this.groupText(0);
   }

   @Override
   public String toString() {
      String lastMatch;
      try {
         // Before any match group() throws IllegalStateException, and lastmatch is then left
         // empty.
         lastMatch = this.group();
      }
      catch (IllegalStateException e) {
         lastMatch = null;
      }
      StringBuffer sb = new StringBuffer();
      sb.append("info.garribex.util.regex.Matcher");
      sb.append("[pattern=" + this.getNameTable());
      sb.append(" region=");
      sb.append(String.valueOf(this.regionStart()) + "," + this.regionEnd());
      sb.append(" lastmatch=");
      if (lastMatch != null) {
         sb.append(lastMatch);
      }
      sb.append("]");
      return sb.toString();
   }

   public String getGroup(int group) {
      // Throws IndexOutOfBoundsException for a bad number and IllegalStateException when there is
      // no match.
      return this.groupText(this.groupAt(group));
   }

   public String getNamedGroup(String groupName) {
      // Unknown or malformed names throw IllegalArgumentException from groupByName.
      return this.groupText(this.groupByName(groupName));
   }

   public int groupCount() {
      // The count comes from the name table rather than the wrapped Matcher.
      return this.nameTable.groupCount();
   }

   public int getGroupIndexByNumber(int groupNumber) {
      // resolveGroup treats a result of 0 as "no such number".
      return this.nameTable.getNumberedGroupCount(groupNumber);
   }

}
