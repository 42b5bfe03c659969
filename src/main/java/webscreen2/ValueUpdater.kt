/*
 * Holds a pair of integer bounds and two functions over untyped values.
 */
package webscreen2

class ValueUpdater(
    private val lowerBound: Int,
    private val upperBound: Int,
    private val existing: (Any?) -> Any?,
    private val updateValue: (Any?, Any?) -> Any?
)
