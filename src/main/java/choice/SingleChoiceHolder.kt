package choice

/**
 * The item checked in a single-choice dialog list. It holds the value it is built with until
 * SingleChoiceClickListener records a click.
 */
class SingleChoiceHolder(@JvmField var checkedItem: Int)
