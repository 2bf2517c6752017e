/*
 * Generic callback that takes any number of Param values and returns a Result.
 */
package com.dordara.mofish.models.intel;

public interface Function<Result, Param> {
    Result function(Param... params);
}
