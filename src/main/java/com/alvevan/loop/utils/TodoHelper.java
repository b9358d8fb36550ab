/*
 * Keeps two pending counts and a list of listeners as static, process-wide state. Every change to
 * either count pushes both to all listeners. Registering a listener pushes the current counts to
 * it at once. refreshTodo() fetches the first count from the server and feeds it through
 * refreshTodo(int).
 */
package com.alvevan.loop.utils;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.alvevan.loop.bean.get.TodoAndHelpCountVO;
import com.alvevan.loop.httpapi.LinkHttpApi;

import java.util.ArrayList;
import java.util.List;

public class TodoHelper {

    private static List<TodoLis> todoLis;
    private static int mTodo, mOtherTodo;

    /**
     * Adding an already registered listener does not add it twice, but it still receives the
     * current counts again. A null listener is ignored.
     */
    public static void register(TodoLis listener, boolean isRegister) {
        if (listener == null) {
            return;
        }
        if (isRegister) {
            if (todoLis == null) {
                todoLis = new ArrayList<>();
            }
            if (!todoLis.contains(listener)) {
                todoLis.add(listener);
            }

            //回调最新数量
            if (todoLis != null) {
                listener.callBack(mTodo, mOtherTodo);
            }
        } else {
            if (todoLis != null) {
                todoLis.remove(listener);
            }
        }
    }

    /**
     * 清除缓存的数据
     */
    public static void clear() {
        // Both counts are zeroed and registered listeners are told.
        mTodo = 0;
        mOtherTodo = 0;
        refresh();
    }


    public static void refreshTodo(int todo) {
        mTodo = todo;
        refresh();
    }

    public static void refreshTodo() {
        // Only a response with non-null data updates the count; errors are left to NetSubscriber's
        // handling and keep the cached value.
        AbRxJavaUtils.toSubscribe(LinkHttpApi.getInstance().getTodoAndHelpCount(), new NetSubscriber<TodoAndHelpCountVO>() {
            @Override
            public void onNext(KKHttpResult<TodoAndHelpCountVO> result) {
                if (result.getData() != null) {
                    TodoHelper.refreshTodo(result.getData().todoCount);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public static void refreshOtherTodo(int todo) {
        mOtherTodo = todo;
        refresh();
    }

    /**
     * Does nothing until some listener has registered.
     */
    private static void refresh() {
        if (todoLis == null) {
            return;
        }
        for (TodoLis listener : todoLis) {
            listener.callBack(mTodo, mOtherTodo);
        }
    }


    public interface TodoLis {
        void callBack(int todo, int otherTodo);
    }
}
