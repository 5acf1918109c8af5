/*
 * Loads home-screen data (specialists, departments, hospitals and banners) by posting JSON through
 * HttpRequester and passing the parsed Gson entity to the matching view callback. Most success
 * replies are checked for ret 0, and other results are shown as a toast of the server's msg. On
 * failure, a non-empty error body is parsed as the same entity. For specialists and banners it is
 * still delivered to the view when its ret is 0.
 */
package com.daldedex.patient.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.daldedex.patient.callback.ResponseCallback;
import com.daldedex.patient.entities.BannerEntities;
import com.daldedex.patient.entities.HospitalEntities;
import com.daldedex.patient.entities.SectionEntities;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.net.HttpRequester;
import com.daldedex.patient.view.HomeCallbacks;

import java.util.HashMap;
import java.util.Map;

public class ContentPresenter<T> extends BasePresenter<HomeCallbacks.View<T>> {
    HttpRequester httpClient;
    Context context;

    public ContentPresenter(Context context, HomeCallbacks.View<T> view) {
        this.httpClient = new HttpRequester(context);
        this.view = view;
        this.context = context;
    }

    /**
     * Each filter is sent only when it is not the empty string, so callers pass "" to leave a
     * filter out. A null argument throws NullPointerException at its equals check. With province
     * "P1", page "2" and every other argument "", the body is {"DProvince":"P1","pageno":"2"};
     * with all arguments empty it is {}.
     */
    public void searchHospitalSpecialists(String url,String province,String city,String hospitalName, String departmentOne,String departmentTwo ,String page, String type){
        Map<String,String> params=new HashMap<>();
        if(!province.equals("")){
            params.put("DProvince",province);
        }
        if(!page.equals("")) {
            params.put("pageno", page);
        }
        if(!city.equals("")){
            params.put("DCity",city);
        }
        if(!hospitalName.equals("")){
            params.put("DHospital",hospitalName);
        }
        if(!departmentOne.equals("")) {
            params.put("DLevel1Department", departmentOne);
        }
        if(!departmentTwo.equals("")) {
            params.put("DLevel2Department", departmentTwo);
        }
        if(!type.equals("")){
            params.put("outtype",type);
        }
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                SpecialistEntities specialistEntities=new Gson().fromJson(result, SpecialistEntities.class);
                if(specialistEntities.getRet()==0) {
                    // The unchecked cast hands the entity to the view as T, so the view's T must
                    // accept SpecialistEntities.
                    view.onSuccess((T) specialistEntities);
                } else {
                    Toast.makeText(context,specialistEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                // A failed request may still carry a usable body. A null or empty error string is
                // ignored.
                if(error!=null&&!error.equals("")) {
                    SpecialistEntities specialistEntities = new Gson().fromJson(error, SpecialistEntities.class);
                    if (specialistEntities.getRet() == 0) {
                        view.onSuccess((T) specialistEntities);
                    }
                }

            }
        },false,"获取文章...",false);
    }

    /**
     * Posts an empty body and hands the parsed sections to the view without checking ret. This
     * holds both on success and for a non-empty failure body.
     */
    public void loadSections(String url){

        httpClient.sendJson(url, "", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {

                SectionEntities sectionEntities=new Gson().fromJson(json, SectionEntities.class);
                view.onSectionLoaded(sectionEntities);

            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                if(error!=null&&!error.equals("")) {
                    SectionEntities sectionEntities = new Gson().fromJson(error, SectionEntities.class);
                    view.onSectionLoaded(sectionEntities);
                }
            }
        },false,"获取科室...",true);

    }

    /**
     * Province and city are always sent, even when they are empty strings.
     */
    public void loadHospitals(String url,String province,String city){
        Map<String,String> params=new HashMap<>();
        params.put("HProvince",province);
        params.put("HCity",city);
        String sendString= new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                HospitalEntities hospitalEntities=new Gson().fromJson(result, HospitalEntities.class);
                if(hospitalEntities.getRet()==0) {
                    view.onHospitalLoaded(hospitalEntities);
                } else {
                    Toast.makeText(context,hospitalEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                if(error!=null&&!error.equals("")) {
                    HospitalEntities hospitalEntities = new Gson().fromJson(error, HospitalEntities.class);
                    if (hospitalEntities.getRet() == 0) {

                    }
                }
            }
        },true,"请稍候...",true);
    }

    /**
     * type is sent as adverttype. The view gets the parsed banners only when ret is 0.
     */
    public void loadBanners(String url,String type){
        Map<String,String> params=new HashMap<>();
        params.put("adverttype",type);
        String sendString=new Gson().toJson(params);
        httpClient.sendJson(url, sendString, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BannerEntities bannerEntities=new Gson().fromJson(result,BannerEntities.class);
                if(bannerEntities.getRet()==0) {
                    view.onBannerLoaded(bannerEntities);
                } else {
                    Toast.makeText(context,bannerEntities.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String error) {
                if(error!=null&&!error.equals("")) {
                    BannerEntities bannerEntities = new Gson().fromJson(error, BannerEntities.class);
                    if (bannerEntities.getRet() == 0) {
                        view.onBannerLoaded(bannerEntities);
                    }
                }
            }
        },false,"获取文章...",false);
    }
}
