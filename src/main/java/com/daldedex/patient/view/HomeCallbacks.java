/*
 * Nests the View callback that, on top of SuccessCallback, receives three separate loads, banner,
 * section and hospital entities, each through its own method.
 */
package com.daldedex.patient.view;

import com.daldedex.patient.callback.SuccessCallback;
import com.daldedex.patient.entities.BannerEntities;
import com.daldedex.patient.entities.HospitalEntities;
import com.daldedex.patient.entities.SectionEntities;

public class HomeCallbacks {
    /**
     * View层回调
     */
    public interface View<T> extends SuccessCallback<T> {
        void onBannerLoaded(BannerEntities entities);

        void onSectionLoaded(SectionEntities entities);

        void onHospitalLoaded(HospitalEntities entities);
    }
}
