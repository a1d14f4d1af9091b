/*
 * Orders PointEntry objects by how far their value lies from a fixed target; order picks the
 * direction and whether rank is compared first.
 */
package com.fenroto.android;

import java.io.Serializable;
import java.util.Comparator;

public final class DistanceComparator implements Comparator, Serializable {
    public final float target;
    public final int order;

    @Override
    public final int compare(Object left, Object right) {
        int result;
        switch (order) {
            case 0:
                PointEntry o1;
                PointEntry o2;
                o1 = (PointEntry) left;
                o2 = (PointEntry) right;
                // Order 0: higher rank sorts first; equal ranks put the value nearest the target
                // first, e.g. target 5 puts 4 (distance 1) before 8 (distance 3).
                if (o2.rank == o1.rank) {
                    float change = o2.value;
                    float target = this.target;
                    float secondChange = Math.abs(change - target);
                    float firstChange = Math.abs(o1.value - target);
                    result = (secondChange < firstChange) ? 1 : (secondChange == firstChange ? 0 : -1);
                } else {
                    result = o2.rank - o1.rank;
                }
                break;
            // Any other order ignores rank and puts the farther value first: with target 5, the 8
            // (distance 3) sorts before the 4.
            default:
                o1 = (PointEntry) left;
                o2 = (PointEntry) right;
                float change = o2.value;
                float target = this.target;
                float secondChange = Math.abs(change - target);
                float firstChange = Math.abs(o1.value - target);
                result = (secondChange < firstChange) ? -1 : (secondChange == firstChange ? 0 : 1);
                break;
        }
        return result;
    }

    public DistanceComparator(float target, int order) {
        this.order = order;
        this.target = target;
    }
}
