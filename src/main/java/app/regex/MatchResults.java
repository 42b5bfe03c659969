/*
 * Declares a match-result type whose iteration yields further match results of the same type.
 */
package app.regex;

public interface MatchResults
extends Iterable<MatchResults> {}
