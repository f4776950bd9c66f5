package com.talnodex.visit.manager;

/**
 * Source of the schedule list that the common Dagger module binds for the schedule screens; the
 * module provides none and no caller uses its members yet.
 */
public interface IScheduleListDataSource {
}
