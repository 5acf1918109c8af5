/*
 * Builds a JSON object from the non-empty search filters and posts it with HttpRequester.sendJson.
 * The reply is parsed into AcademicListEntities. The view receives the parsed list only when ret
 * is 0. On the success path, a non-zero ret shows the server's msg as a toast and nothing reaches
 * the view.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.AcademicListEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.BaseCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads academic article lists over JSON and passes parsed results to a BaseCallbacks.View.
 */
public class AcademicListPresenter<T> extends BasePresenter<BaseCallbacks.View<T>> {

    HttpRequester client;

    Context context;

    public AcademicListPresenter(Context context, BaseCallbacks.View<T> view) {
        client = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Every argument must be non-null, because each one has equals called on it before it is
     * added. An empty string leaves that key out of the body. For example, id "" with pageno "2"
     * and every other filter empty sends {"pageno":"2"}.
     */
    public void loadAcademicList(String url, String id, String AType, String KeyWord, String Level1Department, String Level2Department, String DName, String pageno) {
        Map<String, String> params = new HashMap<>();
        if (!AType.equals("")) params.put("AType", AType);
        if (!id.equals("")) params.put("id", id);
        if (!pageno.equals("")) params.put("pageno", pageno);
        if (!KeyWord.equals("")) params.put("KeyWord", KeyWord);
        if (!Level1Department.equals("")) params.put("Level1Department", Level1Department);
        if (!Level2Department.equals("")) params.put("Level2Department", Level2Department);
        if (!DName.equals("")) params.put("DName", DName);
        // Gson writes the map as one flat JSON object of string values. The order of the keys
        // follows the HashMap, not the order of the put calls.
        String jsonParams = new Gson().toJson(params);
        client.sendJson(url, jsonParams, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                AcademicListEntities academicListEntities = new Gson().fromJson(data, AcademicListEntities.class);
                if (academicListEntities.getRet() == 0) {
                    // The cast to T is unchecked. Because of erasure, a view that expects another
                    // type only fails where it uses the value.
                    view.onSuccess((T) academicListEntities);
                } else {
                    Toast.makeText(context, academicListEntities.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Throwable t, String data) {
                // The failure path still hands over any body it has. If that body parses with ret
                // 0, the list is delivered as if the call had worked; otherwise (a body that is not
                // JSON included) the failure is silent.
                if (data != null && !data.equals("")) {
                    try {
                        AcademicListEntities academicListEntities = new Gson().fromJson(data, AcademicListEntities.class);
                        if (academicListEntities.getRet() == 0) {
                            view.onSuccess((T) academicListEntities);
                        }
                    } catch (JsonParseException e) {
                    }
                }

            }
        }, false, "获取文章...", false);

    }
}
