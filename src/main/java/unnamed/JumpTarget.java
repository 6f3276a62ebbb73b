package unnamed;

/**
 * A place in the code that jumps lead to; BranchFixups refers to it.
 */
final class JumpTarget {
}
