package com.peldania.assist.object;

import java.util.Arrays;

/**
 * Holds two filter selections, where a zero entry means unselected, plus a status.
 */
public class FilterState {

    private int[] first;
    private int[] second;
    private int status;

    /**
     * This constructor leaves status at 0, which isStatusSet treats as set.
     */
    public FilterState(int[] first, int[] second) {
        this.first = first;
        this.second = second;
    }

    public int[] getFirst() {
        return first;
    }

    public void setSecond(int[] second) {
        this.second = second;
    }

    public int[] getSecond() {
        return second;
    }

    // -1 marks an unset status
    public boolean isStatusSet(){
        return status != -1;
    }

    /**
     * Both arrays must be non-null. It is true only when every entry in both is zero.
     */
    public boolean isEmpty(){
        boolean firstIsEmpty = true;
        boolean secondIsEmpty = true;
        for(int f: first){
            if(f != 0){
                firstIsEmpty = false;
                break;
            }
        }
        for(int s: second){
            if(s != 0) {
                secondIsEmpty = false;
                break;
            }
        }

        return firstIsEmpty && secondIsEmpty;
    }

    public boolean hasSecond(){
        boolean hasSecond = false;
        for(int s: second) {
            if (s != 0) {
                hasSecond = true;
                break;
            }
        }
        return hasSecond;
    }

    public void setFirst(int[] first) {
        this.first = first;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FilterState(int status) {
        this.status = status;
    }

    /**
     * True when this non-empty selection picks nothing the other one leaves out, so applying it to
     * the other's result gives the same zones as applying it from scratch. A city-only filter
     * (no selections) is narrowed by any non-empty selection.
     */
    public boolean isNarrowerThan(FilterState filter) {
        if (first == null || second == null || isEmpty()) return false;
        return filter.first == null
                || (within(first, filter.first) && within(second, filter.second));
    }

    private static boolean within(int[] ids, int[] others) {
        for (int id : ids) {
            if (id != 0 && Arrays.stream(others).noneMatch(other -> other == id)) return false;
        }
        return true;
    }

    /**
     * Status is ignored. Two null arrays count as equal.
     */
    public boolean sameAs(FilterState filter) {
        return (Arrays.equals(this.first, filter.first))
                && (Arrays.equals(this.second, filter.second))
                ;
    }
}
