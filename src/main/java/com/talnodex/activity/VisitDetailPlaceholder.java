package com.talnodex.activity;

/**
 * EventBus event posted when a visit-type template detail (visit, task, meet, train) was saved
 * or deleted, so that open visit screens reload.
 */
public class VisitDetailPlaceholder {
}
