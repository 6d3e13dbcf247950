package com.selralix.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SortListUtilTest {

    static class Catch {
        Integer weight;

        Catch(Integer weight) {
            this.weight = weight;
        }
    }

    private static List<Integer> sorted(String order, Integer... weights) {
        List<Catch> list = new ArrayList<>();
        for (Integer w : weights) list.add(new Catch(w));
        SortListUtil.sortList(list, "weight", order);
        List<Integer> out = new ArrayList<>();
        for (Catch c : list) out.add(c.weight);
        return out;
    }

    @Test
    public void aCatchWithNoWeightStillLeavesTheOthersInOrder() {
        assertEquals(Arrays.asList(null, 1, 3), sorted("ASC", 3, null, 1));
        assertEquals(Arrays.asList(3, 1, null), sorted("DESC", 1, null, 3));
    }
}
