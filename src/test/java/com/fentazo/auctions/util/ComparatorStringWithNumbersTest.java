package com.fentazo.auctions.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order of the bid increment table's keys: amounts by value, other text first and by text. */
public class ComparatorStringWithNumbersTest {

    private static List<String> sorted(String... keys) {
        List<String> list = new ArrayList<>(Arrays.asList(keys));
        list.sort(new ComparatorStringWithNumbers());
        return list;
    }

    /** Amounts compare by value, not as text: "9" before "10", decimals and negatives in place; "1.0" is "1". */
    @Test
    public void amountsByValue() {
        assertEquals(Arrays.asList("-5", "0", "2.5", "9", "10", "100", "1000"),
                sorted("1000", "10", "9", "100", "2.5", "0", "-5"));
        assertEquals(0, new ComparatorStringWithNumbers().compare("1.0", "1"));
    }

    /** Keys that are no amount come before every amount, and among themselves by text (capitals first). */
    @Test
    public void textBeforeAmountsAndByText() {
        assertEquals(Arrays.asList("B", "a", "b", "2", "10"), sorted("10", "b", "2", "a", "B"));
        ComparatorStringWithNumbers comparator = new ComparatorStringWithNumbers();
        assertEquals(-1, comparator.compare("max", "5"));
        assertEquals(1, comparator.compare("5", "max"));
    }
}
