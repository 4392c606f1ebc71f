/*
 * City picker that loads a city list from `LocationViewModel` on every resume and shows it in a
 * `RecyclerView`. A bubble section scroller is shown for the English skin only, and the list is
 * filtered by name as the user types. On lazy load the fragment also asks for the device location;
 * a city resolved from it is broadcast as a "rx_city_select" event. A tapped city is posted as
 * "rx_city_select" in normal mode, or as "rx_city_change" followed by closing the activity in
 * `localMode`. Taps are dropped until `citySelected` is set, which happens in `localMode`, when a
 * location result arrives, or when no location is available. `skipScrollEvent` is shared between
 * the scroller callbacks and the list's scroll listener.
 */
package com.solvivo.module_pgc.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.channel.CityBean;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderManager;
import com.solvivo.lib_common.event.ArticleEvent;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.base.BaseFragment;
import com.solvivo.lib_common.listener.DebouncedClickListener;
import com.solvivo.lib_common.utils.ActivityUtils;
import com.solvivo.lib_common.utils.PermissionUtils;
import com.solvivo.lib_common.widget.recyclerview.CommDecoration;
import com.solvivo.lib_common.widget.scroller.BubbleScroller;
import com.solvivo.lib_common.widget.scroller.ScrollerListener;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.viewmodel.LocationViewModel;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/pgc/fragment/local")
public class CitySelectFragment extends BaseFragment {

    @BindView(R.id.rv_city_list)
    RecyclerView rvCityList;
    @BindView(R.id.bubble_scroller)
    BubbleScroller bubbleScroller;
    @BindView(R.id.et_city_search)
    EditText etCitySearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.fl_no_data)
    FrameLayout flNoDataLayout;
    @BindView(R.id.vs_net_error)
    ViewStub vsNetError;

    /**
     * Injected by ARouter in `onCreateView`; false hides the cancel button, and true makes a tap
     * change the city and close the screen.
     */
    @Autowired
    boolean localMode;

    Unbinder unbinder;
    /**
     * Gates city taps in `setupList`; stays false in normal mode until the location lookup ends
     * one way or the other.
     */
    boolean citySelected;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    /**
     * Stays null until the first `showNetworkError` call inflates the stub; the first city-list
     * emission always makes that call, even on success.
     */
    LinearLayout networkErrorLayout;
    ImageView refreshButton;
    // Set after a programmatic section jump so the resulting scroll event is ignored
    private boolean skipScrollEvent = true;
    /**
     * Replaced by reference with each non-empty list from the view model; while it is empty,
     * typing in the search box does nothing.
     */
    private List<CityBean> cities = new ArrayList<>();
    /**
     * The same list instance is cleared and refilled on every filter and then handed to the
     * adapters as their data.
     */
    private List<CityBean> filteredCities = new ArrayList<>();
    private SectionAdapter sectionAdapter;
    private CityAdapter cityAdapter;
    private LinearLayoutManager layoutManager;
    private LocationViewModel locationViewModel;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection must happen before `onViewCreated` reads `localMode`.
        ARouter.getInstance().inject(this);
        View view = inflater.inflate(R.layout.pgc_fragment_city_select, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment; both observers use the fragment itself as
        // lifecycle owner.
        locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
        observeViewModel();
        if (!localMode) {
            tvCancel.setVisibility(View.GONE);
        } else {
            // In `localMode` taps are accepted at once, without waiting for the location lookup.
            citySelected = true;
        }
        etCitySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (cities.size() > 0) {
                    String text = s.toString();
                    // Clearing the search text restores the full list and hides the no-data
                    // layout.
                    if (TextUtils.isEmpty(text)) {
                        showContent(true);
                        setupList(cities);
                    } else {
                        filterCities(text);
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils.isAvailable(getHostActivity())) {
                    getHostActivity().beforeFinish();
                }
                // The activity finishes whether or not the host activity passed the availability
                // check.
                getActivity().finish();
            }
        });
        // Animated loading image; `showContent` hides it once any result arrives.
        ImageLoaderManager.with(this).loadResource(R.raw.rozbuzz, ivLoading);
    }

    /**
     * Matching is a substring test on the name, in any case; for example "pur" matches "Jaipur"
     * and "Purnia". An empty result shows the no-data layout.
     */
    private void filterCities(String text) {
        // Runs on every text change and scans the whole list, so each keystroke rebuilds the
        // adapters.
        filteredCities.clear();
        for (CityBean cityBean : cities) {
            if (cityBean.getName().toLowerCase().contains(text.toLowerCase())) {
                filteredCities.add(cityBean);
            }
        }
        showContent(filteredCities.size() != 0);
        setupList(filteredCities);
    }

    private void observeViewModel() {
        locationViewModel.getCityList().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleCities((List<CityBean>) o);
            }

            public void handleCities(@Nullable List<CityBean> cityBeans) {
                // Three cases follow: a non-empty list shows it, an empty list shows the no-data
                // layout, and null hides that layout and shows the network-error view with its
                // refresh button.
                showNetworkError(View.GONE);
                if (cityBeans != null && cityBeans.size() > 0) {
                    cities = cityBeans;
                    showContent(true);
                    setupList(cities);
                } else if (cityBeans != null && cityBeans.size() == 0) {
                    showContent(false);
                } else {
                    flNoDataLayout.setVisibility(View.GONE);
                    showNetworkError(View.VISIBLE);
                }
            }
        });
        locationViewModel.getLocationCity().observe(this, new Observer() {

            @Override
            public void onChanged(@Nullable Object o) {
                handleCityChange((CityBean) o);
            }

            public void handleCityChange(@Nullable CityBean cityBean) {
                // Set even when the city is null, so manual picks become possible once the
                // location lookup has answered.
                citySelected = true;
                if (cityBean != null) {
                    ArticleEvent selectEvent = new ArticleEvent("rx_city_select", Constants.LOCAL_CID);
                    selectEvent.setData(cityBean);
                    EventBus.getInstance().post(selectEvent);
                }
            }
        });
    }

    private void showContent(boolean hasData) {
        // The language decides only whether the bubble scroller appears; only "en" shows it.
        String lang = LangUtils.getSkinLang(getContext());
        if (!hasData) {
            flNoDataLayout.setVisibility(View.VISIBLE);
            bubbleScroller.setVisibility(View.GONE);
            rvCityList.setVisibility(View.GONE);
        } else {
            flNoDataLayout.setVisibility(View.GONE);
            if (lang.equals("en")) {
                bubbleScroller.setVisibility(View.VISIBLE);
            } else {
                bubbleScroller.setVisibility(View.GONE);
            }
            rvCityList.setVisibility(View.VISIBLE);
        }
        // The loading image is hidden on both the data and no-data paths.
        ivLoading.setVisibility(View.GONE);
    }

    /**
     * Builds a new layout manager and adapters each time; the divider and the scroll listener are
     * set once.
     */
    private void setupList(List<CityBean> city) {
        // Each call builds a new manager; the scroll listener reads the field, so it always
        // queries the current one.
        layoutManager = new LinearLayoutManager(getContext());
        rvCityList.setLayoutManager(layoutManager);

        sectionAdapter = new SectionAdapter(city);
        cityAdapter = new CityAdapter(getContext(), city, sectionAdapter);
        bubbleScroller.setSectionScrollAdapter(sectionAdapter);
        bubbleScroller.setScrollerListener(scrollerListener);
        rvCityList.setAdapter(cityAdapter);
        // The guard keeps repeated calls from stacking another divider decoration each time.
        if (rvCityList.getItemDecorationCount() == 0) rvCityList.addItemDecoration(new CommDecoration(getContext(), 1));
        // Removes the listener from the previous call so only one listener drives the bubble.
        rvCityList.clearOnScrollListeners();
        rvCityList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (skipScrollEvent) {
                    skipScrollEvent = false;
                } else {
                    // The section holding the first fully visible row is highlighted; for example,
                    // if row 12 is the first complete row, the bubble shows the section that
                    // contains row 12.
                    int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    bubbleScroller.setCurrentSection(sectionAdapter.getSectionForPosition(firstVisibleItemPosition));
                }
            }
        });
        cityAdapter.setOnCitySelectListener(new CityAdapter.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityBean city) {
                if (citySelected) {
                    // Normal mode posts a select event and stays open; local mode runs
                    // `beforeFinish`, posts a change event and then finishes.
                    if (!localMode) {
                        ArticleEvent selectEvent = new ArticleEvent("rx_city_select", Constants.LOCAL_CID);
                        selectEvent.setData(city);
                        EventBus.getInstance().post(selectEvent);
                    } else {
                        if (ActivityUtils.isAvailable(getHostActivity())) {
                            getHostActivity().beforeFinish();
                        }
                        ArticleEvent selectEvent = new ArticleEvent("rx_city_change", Constants.LOCAL_CID);
                        selectEvent.setData(city);
                        EventBus.getInstance().post(selectEvent);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Both callbacks jump the list to the first row of the chosen section, then set the flag so
     * the next scroll callback does not feed back into the bubble.
     */
    private final ScrollerListener scrollerListener = new ScrollerListener() {
        @Override
        public void onSectionClicked(int sectionPosition) {
            rvCityList.smoothScrollToPosition(sectionAdapter.getPositionForSection(sectionPosition));
            skipScrollEvent = true;
        }

        @Override
        public void onScrollPositionChanged(float position, int sectionPosition) {
            rvCityList.smoothScrollToPosition(sectionAdapter.getPositionForSection(sectionPosition));
            skipScrollEvent = true;
        }
    };


    private void requestLocation() {
        // On a fix, the latitude and longitude are sent as strings, and the resolved city comes
        // back through the `getLocationCity` observer; with no location, taps are enabled without
        // a city.
        PermissionUtils.requestLocation(getHostActivity(), null, new PermissionUtils.OnLocalResultListener() {
            @Override
            public void onLocalResult(Location location) {
                if (location != null) {
                    locationViewModel.requestCityByLocation(LangUtils.getSkinLang(getContext()),
                            String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                } else {
                    citySelected = true;
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
        requestLocation();
    }

    @Override
    protected void onEvent(ArticleEvent event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; a non-empty result runs `setupList(cities)`, which replaces any
        // filtered list on screen with the full one.
        locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; `networkErrorLayout` and `refreshButton` are not part of
        // the binding.
        unbinder.unbind();
    }

    private void showNetworkError(int visibility) {
        if (refreshButton == null || networkErrorLayout == null) {
            // A `ViewStub` can be inflated only once, so the null check makes later calls reuse
            // the inflated views.
            View inflated = vsNetError.inflate();
            networkErrorLayout = inflated.findViewById(R.id.network_error);
            refreshButton = inflated.findViewById(R.id.refresh);
            refreshButton.setOnClickListener(new DebouncedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Refresh hides the error, shows the loader and reloads; the result arrives
                    // through the city-list observer.
                    showNetworkError(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    locationViewModel.loadCities(LangUtils.getSkinLang(getContext()));
                }
            }));
        }
        networkErrorLayout.setVisibility(visibility);
    }
}
