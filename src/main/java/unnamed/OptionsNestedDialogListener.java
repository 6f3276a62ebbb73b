package unnamed;

/**
 * The listener that OptionsNestedDismissListener is created from; OptionsNestedDismissListener keeps it and reads nothing.
 */
class OptionsNestedDialogListener {
}
