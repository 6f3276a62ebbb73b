package unnamed;

/**
 * The method's code being assembled; BranchFixups takes it along.
 */
final class CodeBuffer {
}
