/*
 * Loads one entity from a URL given in the fragment arguments and hands it to the subclass as a
 * one-element list. onAttach reads the URL and starts a request whose result class comes from the
 * subclass's generic argument, found by reflection. On success the result reaches onListLoaded
 * unless it is a SimpleResponse.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.fenvonor.robot.phone.business.data.base.SimpleResponse;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

public abstract class BaseDataFragment<T> extends Fragment {


    protected String url;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (args != null) {
            url = args.getString("key_url");
            // Nothing loads if the arguments or the key_url entry are absent.
            if (url != null) {
                loadFromUrl(url);
            }
        }
    }

    protected void loadFromUrl(String url) {
        CoreServices.createRegistry().setBaseUrl(url).setResultClass(resolveEntityClass()).asPlain().setCallback(new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object data) {
                // A SimpleResponse result is dropped, so onListLoaded only receives parsed
                // entities.
                if (!(data instanceof SimpleResponse)) {
                    List<T> list = new ArrayList<>();
                    list.add((T) data);
                    onListLoaded(list);
                }
            }

            @Override
            public void taskFail(String taskId, int errorCode, Object data) {
            }
        }).start();
    }


    //获取泛型的Class对象
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private Class<T> resolveEntityClass() {
        // Walks up from the runtime class to the first superclass declared with a concrete type
        // argument. For BookFragment extends BaseDataFragment<Book>, the first step yields
        // Book.class; a type-variable argument fails the Class check and the search moves one
        // level up.
        Class clazz = getClass();
        while (clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] params = ((ParameterizedType) type).getActualTypeArguments();
                if (params[0] instanceof Class) {
                    return (Class<T>) params[0];
                }
            }
            clazz = clazz.getSuperclass();
        }
        // Reached only when no concrete argument was found, so clazz is Object.class here.
        return clazz;
    }


    protected abstract void onDataReady();

    protected abstract void onListLoaded(List<T> list);
}
