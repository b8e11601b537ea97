/*
 * Data binding adapters that turn layout attributes into view setup. They pick a colour or an icon
 * from a card view id, set swipe-refresh state and its listener, show an input error from a string
 * resource, and attach adapters and layout managers to three kinds of list. Each list adapter
 * method builds a new adapter around the given ObservableArrayList and a new layout manager every
 * time binding calls it, replacing any that were set before.
 */
package app.util;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solletor.gujarat.R;
import com.google.android.material.textfield.TextInputLayout;

import app.listener.ItemClickListener;
import app.member.CertificateAdapter;
import app.member.PopularAdapter;
import app.member.RadioSearchAdapter;
import app.model.ListItem;
import app.model.ServiceItem;

public class CertificateBindingAdapters {

    /**
     * Any id other than the four listed menu cards, including 0, ends with the certificate colour.
     */
    @BindingAdapter("bindCertiBottomView")
    public static void setCertiBottomBackground(View viewCertiBottom, int id) {
        if (viewCertiBottom != null) {
            int drawableColor = R.color.color_home_certificate;
            if (id == R.id.cardview_menu_certificate) {
                drawableColor = R.color.color_home_certificate;
            } else if (id == R.id.cardview_menu_ration_card) {
                drawableColor = R.color.color_home_ration;
            } else if (id == R.id.cardview_menu_cast_certi) {
                drawableColor = R.color.color_home_cast;
            } else if (id == R.id.cardview_menu_panchayat) {
                drawableColor = R.color.color_home_panchayat;
            } else if (id == R.id.cardview_menu_e_jamin) {
                drawableColor = R.color.color_home_ejamin;
            }
            // The value is a colour resource id, and setBackgroundResource accepts it as a plain
            // colour background.
            viewCertiBottom.setBackgroundResource(drawableColor);
        }
    }

    @BindingAdapter({"bindCertiLogo", "bindCertiLogoClick"})
    public static void setCertiLogo(AppCompatImageView appCompatImageCertiLogo, int id, boolean isClick) {
        if (appCompatImageCertiLogo != null) {
            // When not clicked, the given value is used directly as the image resource
            int drawableRes = id;
            // When clicked, the value is read as a card view id and mapped to its icon, with any
            // unknown id falling back to the certificate icon. For example,
            // cardview_menu_panchayat with isClick true shows ic_vector_panchayat.
            if (isClick) {
                if (id == R.id.cardview_menu_certificate) {
                    drawableRes = R.drawable.ic_vector_certificate;
                } else if (id == R.id.cardview_menu_ration_card) {
                    drawableRes = R.drawable.ic_vector_ration_card;
                } else if (id == R.id.cardview_menu_cast_certi) {
                    drawableRes = R.drawable.ic_vector_cast_certi;
                } else if (id == R.id.cardview_menu_panchayat) {
                    drawableRes = R.drawable.ic_vector_panchayat;
                } else if (id == R.id.cardview_menu_e_jamin) {
                    drawableRes = R.drawable.ic_vector_e_jamin;
                } else {
                    drawableRes = R.drawable.ic_vector_certificate;
                }
            }
            appCompatImageCertiLogo.setImageResource(drawableRes);
        }
    }

    @BindingAdapter("refreshListener")
    public static void setRefreshListener(SwipeRefreshLayout swipeRecyclerView, SwipeRefreshLayout.OnRefreshListener refreshListener) {
        // The null check means nothing is set when the view is missing.
        if (swipeRecyclerView != null) {
            swipeRecyclerView.setOnRefreshListener(refreshListener);
        }
    }

    @BindingAdapter({"adapterRecyclerAllCertificate", "listenerRecycleAllCertificate","pageFlag"})
    public static void setAllCertificateAdapter(RecyclerView allCertificateRecyclerView, ObservableArrayList<ServiceItem> serviceItems, ItemClickListener itemClickListener,int pageFlag) {
        // A new adapter wrapping the given list is built on each call and replaces the earlier one
        // on the view.
        CertificateAdapter allCertificateAdapter = new CertificateAdapter(serviceItems, itemClickListener);
        // Uses two columns by default and three for the certificate page, the ration card page and
        // the popular see-all page. For example, pageFlag cardview_menu_panchayat gives 2 and
        // cardview_menu_ration_card gives 3.
        int spanCount=2;
        if(pageFlag == R.id.cardview_menu_certificate
                || pageFlag == R.id.cardview_menu_ration_card
                || pageFlag == R.id.textview_home_seeall_popular){
            spanCount=3;
        }
        allCertificateRecyclerView.setLayoutManager(new GridLayoutManager(allCertificateRecyclerView.getContext(), spanCount, GridLayoutManager.VERTICAL, false));
        allCertificateRecyclerView.setAdapter(allCertificateAdapter);
    }

    @BindingAdapter({"adapterRecyclerPopService", "listenerRecyclePopService"})
    public static void setPopServiceAdapter(RecyclerView allCertificateRecyclerView, ObservableArrayList<ServiceItem> serviceItems, ItemClickListener itemClickListener) {
        PopularAdapter popularAdapter = new PopularAdapter(serviceItems, itemClickListener);
        // Shows the popular services in one horizontally scrolling row.
        allCertificateRecyclerView.setLayoutManager(new LinearLayoutManager(allCertificateRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        allCertificateRecyclerView.setAdapter(popularAdapter);
    }

    @BindingAdapter("setEnabledSwipeRefresh")
    public static void setSwipeRefreshEnabled(SwipeRefreshLayout swipeRecyclerView, boolean isEnabled) {
        if (swipeRecyclerView != null) {
            swipeRecyclerView.setEnabled(isEnabled);
        }
    }

    @BindingAdapter("setError")
    public static void setInputError(TextInputLayout textInputLayout, int drawableId) {
        // A value of 0 means no error, and any error already shown is left in place rather than
        // cleared. Any other value is looked up as a string resource id, so it must name a string.
        if (drawableId != 0) {
            textInputLayout.setError(textInputLayout.getContext().getResources().getString(drawableId));
        }
    }

    @BindingAdapter({"adapterDialogSearch", "listenerDialogSearch"})
    public static void setDialogSearchAdapter(RecyclerView dialogRecyclerView, ObservableArrayList<ListItem> casteOptions, ItemClickListener itemClickListener) {
        RadioSearchAdapter radioSearchAdapter = new RadioSearchAdapter(casteOptions, itemClickListener);
        // Shows the search options as a single vertical list.
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(dialogRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        dialogRecyclerView.setAdapter(radioSearchAdapter);
        radioSearchAdapter.notifyDataSetChanged();
    }

    @BindingAdapter("setSwipeRefreshing")
    public static void setSwipeRefreshing(SwipeRefreshLayout swipeRefreshLayout, boolean isLoading) {
        // Shows the refresh spinner while isLoading is true and hides it when false.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isLoading);
        }
    }
}
