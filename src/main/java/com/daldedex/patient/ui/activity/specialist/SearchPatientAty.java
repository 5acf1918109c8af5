/*
 * Filters a patient data set, passed in as the "data" extra, by "name phone" text and acts on the
 * picked entry. initData builds a de-duplicated suggestion list from the relatives and shows saved
 * search history at first. A TextWatcher narrows the suggestions as the user types. Tapping an
 * item saves it to history through SpUtils and finds the matching relative. With no "from" extra
 * the relative is returned to the caller; otherwise PatientDetailsAty is opened for it.
 */
package com.daldedex.patient.ui.activity.specialist;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldedex.patient.R;
import com.daldedex.patient.adapter.SearchAdapter;
import com.daldedex.patient.entities.PatientEntities;
import com.daldedex.patient.ui.activity.mine.PatientDetailsAty;
import com.daldedex.patient.ui.base.BaseActivity;
import com.daldedex.patient.utils.SpUtils;

import java.util.ArrayList;

public class SearchPatientAty extends BaseActivity {

    @BindView(R.id.list_search)
    ListView mSearchListView;
    @BindView(R.id.txt_empty)
    TextView mEmptyText;
    @BindView(R.id.edt_tool_search)
    EditText mSearchEdit;

    ArrayList<String> searchItems;
    SearchAdapter adapter;
    PatientEntities.DataBean data;
    String fromType;

    @Override
    public int getLayoutId() {
        return R.layout.aty_serchlabel;
    }

    @Override
    public void initData() {
        fromType = getIntent().getStringExtra("from");
        // Previously picked items are loaded from SpUtils. A missing or empty list is replaced
        // with a new empty one so the adapter always gets a non-null list.
        ArrayList<String> arrayList = SpUtils.loadList(this, "TAKEOFFANDROID", "Countries");
        if (arrayList == null || arrayList.size() <= 0) {
            arrayList = new ArrayList<>();
        }
        adapter = new SearchAdapter(this, arrayList, false);
        mSearchListView.setVisibility(View.VISIBLE);
        mSearchListView.setAdapter(adapter);
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = String.valueOf(parent.getItemAtPosition(position));
                // The pick is stored in history before anything else, so it is kept even when no
                // relative matches it.
                SpUtils.addToList(SearchPatientAty.this, "TAKEOFFANDROID", "Countries", item);
                mSearchEdit.setText(item);
                // This must follow setText, because setText runs the TextWatcher, which can make
                // the list visible again.
                mSearchListView.setVisibility(View.GONE);
                PatientEntities.DataBean.RelativeBean relativeBean = null;
                // The key is rebuilt the way suggestions are built, and the first match wins. For
                // example, name "Ann" and phone "123" give "Ann 123". A history entry that no
                // longer matches any relative leaves relativeBean null.
                for (int i = 0; i < data.getRelative().size(); i++) {
                    PatientEntities.DataBean.RelativeBean bean = data.getRelative().get(i);
                    String name = bean.getPatientName();
                    String phone = bean.getPatientPhone();
                    if ((name + " " + phone).equals(item)) {
                            relativeBean = bean;
                            break;
                    }
                }
                //from 为空时返回所选患者，否则打开该患者的详情
                if(fromType==null){
                    if(relativeBean!=null){
                        setResult(RESULT_OK, new Intent().putExtra("data", relativeBean));
                        finishWithTransition();
                    }else {
                        // The screen closes without setting a result, so the caller sees a
                        // cancelled result.
                        Toast.makeText(SearchPatientAty.this, "未发现患者", Toast.LENGTH_SHORT).show();
                        finishWithTransition();
                    }
                }else {
                    // If no relative matches in this mode, nothing happens and the screen stays
                    // open.
                    if(relativeBean!=null){
                        navigateWithIntent(new Intent(SearchPatientAty.this,PatientDetailsAty.class)
                                .putExtra("patientId",relativeBean.getPatientId()).putExtra("from","mine"));
                    }
                }
            }
        });
        // The field is filled here, after the click listener is set up, which is fine because the
        // listener only reads it when an item is tapped.
        data = getIntent().getParcelableExtra("data");
        searchItems = new ArrayList<>();
        for (int i = 0; i < data.getRelative().size(); i++) {
            PatientEntities.DataBean.RelativeBean bean = data.getRelative().get(i);
            String name = bean.getPatientName();
            String phone = bean.getPatientPhone();
            // Duplicate "name phone" pairs collapse into one suggestion. Picking it later resolves
            // to the first relative with that pair.
            if (!searchItems.contains(name + " " + phone)) {
                searchItems.add(name + " " + phone);
            }
        }
        mSearchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSearchListView.setVisibility(View.VISIBLE);
                // Returning false lets the EditText still take focus and place the cursor.
                return false;
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                mSearchListView.setVisibility(View.VISIBLE);
                // Before each edit the adapter is switched to the full suggestion list, and
                // onTextChanged then narrows it.
                adapter.updateList(searchItems, true);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ArrayList<String> arrayList = new ArrayList<>();
                // The query is trimmed and lowercased, then matched as a substring of each
                // lowercased item. For example, "ann" matches "Ann 123". The adapter is refreshed
                // on every hit with the growing list, so after the loop it holds all matches.
                if (s.length() > 0) {
                    boolean isHave = false;
                    for (int i = 0; i < searchItems.size(); i++) {
                        String item = searchItems.get(i);
                        String tmp = item.toLowerCase();
                        if (tmp.contains(s.toString().trim().toLowerCase())) {
                            arrayList.add(searchItems.get(i));
                            mSearchListView.setVisibility(View.VISIBLE);
                            adapter.updateList(arrayList, true);
                            mEmptyText.setVisibility(View.GONE);
                            isHave = true;
                        }
                    }
                    if (!isHave) {
                        mSearchListView.setVisibility(View.GONE);
                        mEmptyText.setVisibility(View.VISIBLE);
                        mEmptyText.setText("没有发现数据");
                    }
                } else {
                    mSearchListView.setVisibility(View.GONE);
                    mEmptyText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes hide the suggestion list.
        mSearchListView.setVisibility(View.GONE);
        return super.onTouchEvent(event);
    }

    //取消
    @OnClick(R.id.img_tool_cancel)
    public void clickCancel() {
        // Clearing the text runs the TextWatcher with an empty query, which hides the list and the
        // empty message.
        mSearchEdit.setText("");
    }

    //返回
    @Override
    @OnClick(R.id.img_tool_back)
    public void clickBack() {
        finishWithTransition();
    }

}
