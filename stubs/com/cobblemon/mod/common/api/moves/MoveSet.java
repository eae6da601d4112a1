// Stand-in for Cobblemon's MoveSet (the stand-in host, see README).
package com.cobblemon.mod.common.api.moves;

import java.util.List;

public record MoveSet(List<Move> moves) {
    /** An empty slot holds null. */
    public Move get(int index) { return index < moves.size() ? moves.get(index) : null; }
}
