/*
 * Orders comments by ascending time, so the handlers' sort puts the earliest comment at index 0.
 * Long.compare avoids the overflow that subtracting two longs could hit.
 */
package com.talnodex.comment.list;

import com.talnodex.db.entity.Comment;

import java.util.Comparator;

class CommentTimeComparator implements Comparator<Comment> {
    final CommentManager manager;

    CommentTimeComparator(CommentManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(Comment o1, Comment o2) {
        return compareByTime(o1, o2);
    }

    public int compareByTime(Comment o1, Comment o2) {
        return Long.compare(o1.getTime(), o2.getTime());
    }
}
