package unnamed;

/**
 * The listener that ListOptionsFragment$7$1 is created from; $7$1 keeps it and reads nothing.
 */
class ListOptionsFragment$7 {
}
