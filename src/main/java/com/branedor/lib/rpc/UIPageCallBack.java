/*
 * Turns a page result into a total and a list, neither of them ever null.
 */
package com.branedor.lib.rpc;

import com.branedor.xline.model.Paginator;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页结果回调
 */
public abstract class UIPageCallBack<T> extends UICallBack<Paginator<T>> {

    @Override
    public void onTaskSucceed(Paginator<T> result) {
        // A null page gives total 0 and an empty list; a null total or a null record list is
        // replaced the same way.
        if (result == null) {
            onPageResult(0, new ArrayList<T>());
        } else {
            onPageResult(result.getTotalCount() != null ? result.getTotalCount() : 0,
                    result.getRecords() != null ? result.getRecords() : new ArrayList<T>());
        }
    }

    public abstract void onPageResult(long totalresults, List<T> result);
}
