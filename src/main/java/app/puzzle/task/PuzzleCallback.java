package app.puzzle.task;

/**
 * @Class: PuzzleCallback
 * @Description: Puzzle相关回调
 */
public interface PuzzleCallback {
}
