/*
 * Holds the city picker's two server results as LiveData: the city list for a language, and the
 * city matched to a latitude and longitude. Each load runs its request on the io scheduler and
 * sets its result on the main thread, so observers receive values on the UI thread. All requests
 * share one CompositeSubscription, which onCleared unsubscribes, so answers that arrive later are
 * dropped.
 */
package com.solvivo.module_pgc.viewmodel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.solvivo.lib_apidata.entities.BaseEntity;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.entities.ugcbean.Page;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.repository.LocationRepository;
import com.solvivo.lib_common.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The city picker's data: the cities (null when they could not be had) and the city the server
 * finds for the device's location (null when none).
 */
public class LocationViewModel extends BaseViewModel {

    /**
     * Null after a failed load, and an empty list when the server answered without a page or list,
     * so observers can tell a failure from an empty list.
     */
    private final MutableLiveData<List<CityBean>> cityList = new MutableLiveData<>();
    /**
     * Set to the server's match, or null on failure; observers cannot tell those two apart.
     */
    private final MutableLiveData<CityBean> locationCity = new MutableLiveData<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Built once from the application context held by the base view model.
     */
    private final LocationRepository repository;

    public LocationViewModel(@NonNull Application application) {
        super(application);
        repository = new LocationRepository(context);
    }

    public MutableLiveData<List<CityBean>> getCityList() {
        return cityList;
    }

    public MutableLiveData<CityBean> getLocationCity() {
        return locationCity;
    }

    /**
     * Each call adds a new subscription and leaves earlier ones running, so overlapping loads set
     * the list in the order their answers arrive.
     */
    public void loadCities(String lang) {
        subscriptions.add(repository.getCityList(lang)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<Page<CityBean>>>() {
                    @Override
                    protected void onResponse(BaseEntity<Page<CityBean>> result) {
                        Page<CityBean> page = result.getData();
                        // Both the page and its list are checked, because either can be absent in
                        // an otherwise successful answer.
                        cityList.setValue(page != null && page.getList() != null ? page.getList() : new ArrayList<CityBean>());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Null rather than an empty list marks the failure.
                        cityList.setValue(null);
                    }
                }));
    }

    /** The city nearest to the coordinates (decimal degrees). */
    public void requestCityByLocation(String lang, String latitude, String longitude) {
        subscriptions.add(repository.queryCity(lang, latitude, longitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseEntity<CityBean>>() {
                    @Override
                    protected void onResponse(BaseEntity<CityBean> result) {
                        // The server's city is passed through as is and may itself be null when
                        // nothing matched.
                        locationCity.setValue(result.getData());
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed request looks the same to observers as no match.
                        locationCity.setValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // In RxJava 1, unsubscribe, unlike clear, leaves the CompositeSubscription unusable:
        // anything added afterwards is unsubscribed at once, so no load can run after this.
        subscriptions.unsubscribe();
    }
}
