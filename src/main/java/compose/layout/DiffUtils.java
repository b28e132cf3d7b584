/*
 * Computes a Myers-style difference between an old list of oldSize items and a new list of newSize
 * items. The DiffCallback is only asked whether two indexes hold the same item, and the result is
 * reported back through it as remove, insert and same calls. findEditPath splits the index space
 * into ranges kept on a stack and finds one middle snake per range, using alternating forward and
 * backward searches that share two diagonal arrays. It collects the diagonals as triples, which
 * emitDiffs then walks in order.
 */
package compose.layout;

public abstract class DiffUtils {
    private static final void swapElements(int[] array, int i, int j) {
        int type = array[i];
        array[i] = array[j];
        array[j] = type;
    }

    /**
     * Public entry to the same in-place swap; both indexes must lie inside the array.
     */
    public static final void swap(int[] array, int i, int j) {
        swapElements(array, i, j);
    }

    // Replays the diagonals as removals, insertions and unchanged runs.
    private static final void emitDiffs(DiffList diagonals, DiffCallback callback) {
        // posX and posY are the next unreported old and new indexes; they only grow, so the
        // triples must arrive ordered by position.
        int i = 0;
        int posX = 0;
        int posY = 0;
        while (i < diagonals.getSize()) {
            int endX = diagonals.get(i);
            int lengthIndex = i + 2;
            // The first two values minus the length give where the run starts; for a triple (5, 4,
            // 2) that is old 3, new 2.
            int deltaX = endX - diagonals.get(lengthIndex);
            int deltaY = diagonals.get(i + 1) - diagonals.get(lengthIndex);
            int diagonalLength = diagonals.get(lengthIndex);
            i += 3;
            // Starting from (0, 0), that triple removes old 0..2 (each reported with the current
            // new position posY first), then inserts new 0..1, then reports same for (3, 2) and
            // (4, 3); removes always precede inserts within a gap.
            for (; posX < deltaX; posX++) {
                callback.remove(posY, posX);
            }
            for (; posY < deltaY; posY++) {
                callback.insert(posY);
            }
            while (diagonalLength > 0) {
                callback.same(posX, posY);
                posX++;
                posY++;
                diagonalLength--;
            }
        }
    }

    // Backward pass of the middle-snake search for the given depth.
    private static final boolean searchReverse(int startX, int endX, int startY, int endY, DiffCallback diffCallback, int[] forward, int[] backward, int depth, int[] out) {
        // Backward diagonal k lines up with forward diagonal delta - k, where delta is the old
        // length minus the new length.
        int delta = endX - startX - (endY - startY);
        // The backward pass checks for overlap only when delta is even; the forward pass handles
        // odd delta.
        int checkOverlap = delta % 2 == 0 ? 1 : 0;
        int minDiagonal = -depth;
        for (int diagonalIndex = minDiagonal; diagonalIndex <= depth; diagonalIndex += 2) {
            int curX2;
            int curX;
            // Diagonal k here is (endX - x) - (endY - y), measured from the end. The step comes
            // from k - 1, moving x left by one, when that entry's x is not larger than k + 1's;
            // otherwise it comes from k + 1 with x kept. The edges -depth and depth are forced.
            if (diagonalIndex != minDiagonal && (diagonalIndex == depth || IntArrays.get(backward, diagonalIndex + 1) >= IntArrays.get(backward, diagonalIndex - 1))) {
                curX2 = IntArrays.get(backward, diagonalIndex - 1);
                curX = curX2 - 1;
            } else {
                curX2 = IntArrays.get(backward, diagonalIndex + 1);
                curX = curX2;
            }
            int curY = endY - (endX - curX - diagonalIndex);
            // curX2 and prevY keep the point before the non-diagonal step, so the recorded snake
            // includes that step; at depth 0 there is none.
            int prevY = depth != 0 && curX == curX2 ? curY + 1 : curY;
            // Walks back while the items just before (x, y) match; the update clause does all the
            // work.
            for (; curX > startX && curY > startY && diffCallback.areItemsTheSame(curX - 1, curY - 1); curX--, curY--) {
            }
            IntArrays.set(backward, diagonalIndex, curX);
            if (checkOverlap != 0) {
                int forwardDiagonalIndex = delta - diagonalIndex;
                // If the forward path on the matching diagonal has already reached this x or
                // beyond, the two paths meet, and the snake is recorded with its reverse flag set.
                if (forwardDiagonalIndex >= minDiagonal && forwardDiagonalIndex <= depth && IntArrays.get(forward, forwardDiagonalIndex) >= curX) {
                    recordSnake(curX, curY, curX2, prevY, true, out);
                    return true;
                }
            }
        }
        return false;
    }

    // Forward pass of the middle-snake search for the given depth.
    private static final boolean searchForward(int startX, int endX, int startY, int endY, DiffCallback diffCallback, int[] forward, int[] backward, int depth, int[] out) {
        int delta = endX - startX - (endY - startY);
        // For 3 old and 2 new items delta is 1, which is odd, so the meeting is detected in this
        // forward pass.
        int checkOverlap = Math.abs(delta) % 2 == 1 ? 1 : 0;
        int minDiagonal = -depth;
        for (int diagonalIndex = minDiagonal; diagonalIndex <= depth; diagonalIndex += 2) {
            int curX2;
            int curX;
            // Mirror of the backward rule: step right from k - 1 when its x is at least that of k
            // + 1; otherwise step down from k + 1, keeping x.
            if (diagonalIndex != minDiagonal && (diagonalIndex == depth || IntArrays.get(forward, diagonalIndex + 1) <= IntArrays.get(forward, diagonalIndex - 1))) {
                curX2 = IntArrays.get(forward, diagonalIndex - 1);
                curX = curX2 + 1;
            } else {
                curX2 = IntArrays.get(forward, diagonalIndex + 1);
                curX = curX2;
            }
            // Diagonal k is (x - startX) - (y - startY) here, so y follows from x.
            int curY = startY + (curX - startX) - diagonalIndex;
            int prevY = depth != 0 && curX == curX2 ? curY - 1 : curY;
            for (; curX < endX && curY < endY && diffCallback.areItemsTheSame(curX, curY); curX++, curY++) {
            }
            IntArrays.set(forward, diagonalIndex, curX);
            if (checkOverlap != 0) {
                int backwardDiagonalIndex = delta - diagonalIndex;
                // Backward entries are only valid for diagonals that the previous backward layer,
                // depth - 1, filled; hence the bounds are one narrower than in searchReverse.
                if (backwardDiagonalIndex >= minDiagonal + 1 && backwardDiagonalIndex <= depth - 1 && IntArrays.get(backward, backwardDiagonalIndex) <= curX) {
                    recordSnake(curX2, prevY, curX, curY, false, out);
                    return true;
                }
            }
        }
        return false;
    }

    private static final boolean searchMiddleSnake(int startX, int endX, int startY, int endY, DiffCallback diffCallback, int[] forward, int[] backward, int[] out) {
        int dx = endX - startX;
        int dy = endY - startY;
        // A range with an empty side is pure removals or insertions: no snake is recorded, and
        // emitDiffs covers it from the gaps between diagonals.
        if (dx < 1 || dy < 1) {
            return false;
        }
        // The two searches meet in the middle, so half the total length, rounded up, is enough
        // layers: 3 for ranges of 3 and 2.
        int depth = (dx + dy + 1) / 2;
        // Seeding index 1 lets diagonal 0 at depth 0 take the k + 1 branch and start at (startX,
        // startY) going forward and at (endX, endY) going backward.
        IntArrays.set(forward, 1, startX);
        IntArrays.set(backward, 1, endX);
        for (int layer = 0; layer < depth; layer++) {
            if (searchForward(startX, endX, startY, endY, diffCallback, forward, backward, layer, out) || searchReverse(startX, endX, startY, endY, diffCallback, forward, backward, layer, out)) {
                return true;
            }
        }
        return false;
    }

    private static final DiffList findEditPath(int oldSize, int newSize, DiffCallback diffCallback) {
        // The arrays cover diagonals -maxDepth..maxDepth, which is 2 * maxDepth + 1 slots: 7 for
        // sizes 3 and 2.
        int maxDepth = ((oldSize + newSize) + 1) / 2;
        DiffList editList = new DiffList(maxDepth * 3);
        DiffList candidateList = new DiffList(maxDepth * 4);
        candidateList.pushRange(0, oldSize, 0, newSize);
        int[] forward = IntArrays.wrap(new int[(maxDepth * 2) + 1]);
        int[] backward = IntArrays.wrap(new int[(maxDepth * 2) + 1]);
        int[] snake = SnakeBuffer.wrap(new int[5]);
        // Pending ranges form a stack; each is taken as four pops, read back in the reverse order
        // of pushRange's arguments.
        while (candidateList.isNotEmpty()) {
            int newEnd = candidateList.pop();
            int newStart = candidateList.pop();
            int oldEnd = candidateList.pop();
            int oldStart = candidateList.pop();
            if (searchMiddleSnake(oldStart, oldEnd, newStart, newEnd, diffCallback, forward, backward, snake)) {
                if (SnakeBuffer.getDiagonalSize(snake) > 0) {
                    SnakeBuffer.addDiagonalTo(snake, editList);
                }
                // The parts before the snake's start and after its end are searched later; the
                // snake itself is never searched again.
                candidateList.pushRange(oldStart, SnakeBuffer.getStartX(snake), newStart, SnakeBuffer.getStartY(snake));
                candidateList.pushRange(SnakeBuffer.getEndX(snake), oldEnd, SnakeBuffer.getEndY(snake), newEnd);
            }
        }
        // Ranges finish in stack order, not position order, and emitDiffs only moves forward, so
        // the diagonals must be ordered first.
        editList.sortDiagonals();
        // This zero-length run at (oldSize, newSize) makes emitDiffs flush any trailing removals
        // and insertions.
        editList.pushDiagonal(oldSize, newSize, 0);
        return editList;
    }

    /**
     * The whole search finishes before emitting, so every areItemsTheSame call comes before any
     * remove, insert or same call.
     */
    public static final void diff(int oldSize, int newSize, DiffCallback diffCallback) {
        emitDiffs(findEditPath(oldSize, newSize, diffCallback), diffCallback);
    }

    /**
     * Fills out so that indexes 0 to 3 hold the start and end points and index 4 is 1 for a
     * backward-pass snake, 0 otherwise.
     */
    public static final void recordSnake(int startX, int startY, int endX, int endY, boolean reverse, int[] out) {
        out[0] = startX;
        out[1] = startY;
        out[2] = endX;
        out[3] = endY;
        out[4] = reverse ? 1 : 0;
    }
}
