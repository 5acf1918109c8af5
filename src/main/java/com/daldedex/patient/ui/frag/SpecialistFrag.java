/*
 * Lists specialists page by page, narrowed by area, hospital and department filters, under a strip
 * of banners. initData wires the list, the presenter and the three filter labels; onAfterInitView
 * asks for banners, sections, hospitals and the first page. Each answer comes back through one of
 * the on...Loaded callbacks or onSuccess. Every filter choice updates its field and calls search,
 * which starts again from page 1, while scrolling to the end calls onLoadMoreRequested for the
 * next page. The hospital and department pickers are built from whatever the earlier loads have
 * put in their lists when they open.
 */
package com.daldedex.patient.ui.frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daldedex.patient.MyApplication;
import com.daldedex.patient.R;
import com.daldedex.patient.adapter.DPopLeftListAdapter;
import com.daldedex.patient.adapter.DPopRightListAdapter;
import com.daldedex.patient.adapter.HospitalPopAdapter;
import com.daldedex.patient.adapter.SpecialListAdapter;
import com.daldedex.patient.adapter.WelcomeViewPagerAdapter;
import com.daldedex.patient.entities.BannerEntities;
import com.daldedex.patient.entities.HospitalEntities;
import com.daldedex.patient.entities.SectionEntities;
import com.daldedex.patient.entities.SpecialistEntities;
import com.daldedex.patient.entities.TextEntities;
import com.daldedex.patient.presenter.ContentPresenter;
import com.daldedex.patient.ui.activity.BannerWeb;
import com.daldedex.patient.ui.activity.MainActivity;
import com.daldedex.patient.ui.activity.specialist.SearchSpecialistAty;
import com.daldedex.patient.ui.base.BaseFragment;
import com.daldedex.patient.view.HomeCallbacks;
import com.lljjcoder.citypickerview.widget.CityPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The clinic's specialists, filtered by area, hospital and department, under the banners. On the
 * main screen a tap opens the specialist's page with the booking choice; under a booking (argument
 * "type") it books that kind straight away. The specialist's page reports to the host activity.
 */
public class SpecialistFrag extends BaseFragment implements HomeCallbacks.View<SpecialistEntities>,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Base for every request and for the relative banner image paths.
     */
    private static final String SERVER = "http://server.example/chief/";

    private ContentPresenter<SpecialistEntities> presenter;
    private SpecialListAdapter adapter;
    /**
     * Shared with the adapter and changed in place; onSuccess replaces its content on page 1 and
     * appends on later pages.
     */
    private final List<SpecialistEntities.DataBean> specialists = new ArrayList<>();
    /**
     * Rebuilt whenever hospitals for the chosen area arrive; index 0 is always a made-up entry for
     * all hospitals.
     */
    private final List<HospitalEntities.DataBean> hospitals = new ArrayList<>();
    /**
     * Rows of the department popup's left list, refilled each time the popup opens, with the "all"
     * row first.
     */
    private final List<TextEntities> departments = new ArrayList<>();
    /**
     * Sections of the department tapped on the left; empty until a department is tapped.
     */
    private final List<TextEntities> sections = new ArrayList<>();
    /**
     * Starts empty, so the department popup shows just the "all" row until the sections reply
     * arrives.
     */
    private List<SectionEntities.DataBean> sectionData = new ArrayList<>();

    RecyclerView rv;
    ViewPager banners;
    TextView area;
    TextView hospital;
    TextView department;

    /**
     * Null on the main screen, otherwise the booking kind from the arguments; it is sent as an
     * empty string when null.
     */
    private String type;
    /**
     * Empty strings mean no filter on that field; province and city stay empty until an area is
     * picked.
     */
    private String province = "";
    private String city = "";
    private String hospitalName = "";
    private String department1 = "";
    private String department2 = "";
    /**
     * Page of the last request: load more raises it, and an empty later page lowers it back.
     */
    private int page = 1;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_specialist, container, false);
        // Only the main screen gets the toolbar with the search button; elsewhere the toolbar is
        // hidden.
        if (getActivity() instanceof MainActivity) {
            initToolbar("首席专家", view).setRightImage(R.mipmap.ic_search_white);
        } else {
            hideToolbar(view);
        }
        rv = view.findViewById(R.id.rv);
        banners = view.findViewById(R.id.vp_Banner);
        area = view.findViewById(R.id.tv_FilterArea);
        hospital = view.findViewById(R.id.tv_FilterHospital);
        department = view.findViewById(R.id.tv_FilterDepartment);
        return view;
    }

    @Override
    protected void initData() {
        // The adapter is given the booking kind, and it also goes with every search.
        type = getArguments() == null ? null : getArguments().getString("type");
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        adapter = new SpecialListAdapter(getActivity(), R.layout.apt_speciallist_item, specialists, type);
        adapter.setOnLoadMoreListener(this, rv);
        rv.setAdapter(adapter);
        presenter = new ContentPresenter<>(getActivity(), this);
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickArea();
            }
        });
        hospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickHospital(v);
            }
        });
        department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDepartment(v);
            }
        });
    }

    @Override
    protected void onAfterInitView() {
        // Nothing here waits for one load before the next; each answer is handled on its own when
        // it arrives.
        presenter.loadBanners(SERVER + "getBanner.php", "1");
        presenter.loadSections(SERVER + "getSection.php");
        // Province and city are still empty at this point, so the first hospital list is not
        // narrowed by area.
        presenter.loadHospitals(SERVER + "getHospital.php", province, city);
        search();
    }

    @Override
    public void onRightImageClick() {
        // The search screen gets the same booking kind and request code 10.
        navigateForResultViaActivity(new Intent(getActivity(), SearchSpecialistAty.class).putExtra("type", type), 10);
    }

    /** Loads the first page again with the filters as they are now. */
    private void search() {
        // Resetting page makes onSuccess clear the list instead of appending to it.
        page = 1;
        load();
    }

    private void load() {
        presenter.searchHospitalSpecialists(SERVER + "getSpecialist.php", province, city, hospitalName, department1,
                department2, String.valueOf(page), type == null ? "" : type);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so onSuccess knows that an append is wanted.
        page++;
        load();
    }

    @Override
    public void onSuccess(SpecialistEntities found) {
        // Page 1 replaces the list, even with an empty answer.
        if (page == 1) {
            specialists.clear();
        } else if (found.getData().isEmpty()) {
            // For example, an empty answer for page 3 sets page back to 2 and tells the adapter
            // there is nothing more to load.
            page--;
            adapter.loadMoreEnd(false);
            return;
        }
        specialists.addAll(found.getData());
        adapter.setNewData(specialists);
        // Load more stays on after a filled page, so scrolling can ask for the next one.
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void onBannerLoaded(BannerEntities entities) {
        // The reply can arrive after the fragment has left its activity, and the views below need
        // that activity as their context.
        if (getActivity() == null) return;
        ArrayList<View> pages = new ArrayList<>();
        for (final BannerEntities.DataBean banner : entities.getData()) {
            ImageView picture = new ImageView(getActivity());
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setContentDescription(banner.getTitle());
            // Banner image paths are relative, so the server base goes in front.
            Glide.with(this).load(SERVER + banner.getImg())
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_empty_photo)).into(picture);
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateWithIntent(new Intent(getActivity(), BannerWeb.class).putExtra("url", banner.getUrl())
                            .putExtra("title", banner.getTitle()).putExtra("type", "banner"));
                }
            });
            pages.add(picture);
        }
        banners.setAdapter(new WelcomeViewPagerAdapter(pages));
    }

    @Override
    public void onSectionLoaded(SectionEntities entities) {
        // Replaced as a whole; a department popup that is already open keeps the rows it built
        // from the old value.
        sectionData = entities.getData();
    }

    @Override
    public void onHospitalLoaded(HospitalEntities entities) {
        hospitals.clear();
        // A placeholder at index 0 so the popup offers "all"; pickHospital maps index 0 to an
        // empty hospital name.
        HospitalEntities.DataBean all = new HospitalEntities.DataBean();
        all.setHName("全部医院");
        hospitals.add(all);
        hospitals.addAll(entities.getData());
    }

    private void pickArea() {
        // Opens on the chosen area, or on the area MyApplication holds when none has been chosen
        // yet.
        CityPicker picker = new CityPicker.Builder(getActivity()).title("所在地区")
                .province(province.isEmpty() ? MyApplication.province : province)
                .city(city.isEmpty() ? MyApplication.city : city).build();
        picker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                province = citySelected[0];
                city = citySelected[1];
                // A new area drops the hospital filter and reloads the hospital list for that area
                // before searching.
                hospitalName = "";
                area.setText(city);
                hospital.setText("医院");
                presenter.loadHospitals(SERVER + "getHospital.php", province, city);
                search();
            }

            @Override
            public void onCancel() {
            }
        });
        picker.show();
    }

    private void pickHospital(View anchor) {
        RecyclerView list = popupList();
        final PopupWindow popup = popup(list, anchor);
        // Shows whatever hospitals holds now, which is only the "all" entry before the first
        // hospital reply.
        final HospitalPopAdapter hospitalAdapter = new HospitalPopAdapter(R.layout.apt_pop_hospital, hospitals);
        hospitalAdapter.setOnItemSelectListener(getActivity(), new HospitalPopAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(int pos) {
                // Index 0 clears the filter; otherwise the index maps straight into hospitals, so
                // pos 2 is the second hospital from the reply.
                hospitalName = pos == 0 ? "" : hospitals.get(pos).getHName();
                hospital.setText(pos == 0 ? "医院" : hospitalName);
                popup.dismiss();
                search();
            }
        });
        list.setAdapter(hospitalAdapter);
    }

    private void pickDepartment(View anchor) {
        departments.clear();
        // The "all" row is marked when no department is chosen, and any other row when it equals
        // department1, so reopening the popup shows the current choice.
        departments.add(new TextEntities("全部科室", department1.isEmpty()));
        for (SectionEntities.DataBean section : sectionData) {
            departments.add(new TextEntities(section.getName(), section.getName().equals(department1)));
        }
        // The right list starts empty each time and fills only when a department on the left is
        // tapped.
        sections.clear();
        LinearLayout lists = new LinearLayout(getActivity());
        RecyclerView left = popupList();
        final RecyclerView right = popupList();
        // Equal weights split the width evenly between the two lists.
        lists.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        lists.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        final PopupWindow popup = popup(lists, anchor);
        final DPopRightListAdapter rightAdapter = new DPopRightListAdapter(getActivity(), R.layout.apt_pop_right, sections);
        final DPopLeftListAdapter leftAdapter = new DPopLeftListAdapter(getActivity(), R.layout.apt_pop_left, departments);
        leftAdapter.setListener(new DPopLeftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                sections.clear();
                // Row 0 is "all": both department filters are cleared and the search runs at once.
                if (position == 0) {
                    department1 = "";
                    department2 = "";
                    department.setText("科室");
                    popup.dismiss();
                    search();
                    return;
                }
                // Left rows are one ahead of sectionData because of the "all" row; for example,
                // position 3 reads sectionData[2].
                for (String sub : sectionData.get(position - 1).getSub()) {
                    // The current section is marked so the right list shows it.
                    sections.add(new TextEntities(sub, sub.equals(department2)));
                }
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightAdapter.setListener(new DPopRightListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // department1 comes from whichever left row is marked selected at this moment; if
                // more than one is, the last one wins.
                for (TextEntities item : departments) {
                    if (item.isSelect()) {
                        department1 = item.getText();
                    }
                }
                // The section comes from the tapped row of the right list.
                department2 = sections.get(position).getText();
                department.setText(department2);
                popup.dismiss();
                search();
            }
        });
        left.setAdapter(leftAdapter);
        right.setAdapter(rightAdapter);
    }

    private RecyclerView popupList() {
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        return list;
    }

    private PopupWindow popup(View content, View anchor) {
        // Full width below the anchor; focusable, so it takes touches and the back key while
        // shown.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.showAsDropDown(anchor);
        return popup;
    }
}
