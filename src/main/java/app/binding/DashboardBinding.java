/*
 * Exposes the views of a dashboard screen as public final fields and declares four bindable
 * variables (a HomeViewModel, a ClickListener, an ItemClickListener and a swipe-to-refresh
 * callback) whose setters a concrete subclass implements. The subclass looks up each view, passes
 * it to the constructor in a fixed parameter order, and then drives view updates from the
 * variables it receives. Callers reach views through these fields and push data in through the
 * setters.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.HomeViewModel;
import app.listener.ClickListener;
import app.listener.ItemClickListener;

public abstract class DashboardBinding
    extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null. It is assigned once in the constructor, so the
   * binding keeps the same view objects for its whole life and callers can read them without null
   * checks.
   */
  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  @NonNull
  public final CardView cardFour;

  @NonNull
  public final CardView cardFive;

  @NonNull
  public final CardView cardSix;

  @NonNull
  public final CardView cardSeven;

  @NonNull
  public final AutoCompleteTextView cityInput;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout layoutFive;

  @NonNull
  public final LinearLayout layoutSix;

  @NonNull
  public final LinearLayout layoutSeven;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final ScrollView bottomScroll;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * The bindable variables are protected so the subclass can read them while binding. They start
   * out null and are set through the setters below.
   */
  @Bindable
  protected HomeViewModel state;

  @Bindable
  protected ClickListener presenter;

  @Bindable
  protected ItemClickListener listener;

  @Bindable
  protected SwipeRefreshLayout.OnRefreshListener refreshListener;

  /**
   * Callers must pass views in exactly this parameter order. Several share a type (seven
   * CardViews, seven LinearLayouts), so swapping two arguments still compiles but binds the wrong
   * view. _localFieldCount goes to the base class as the number of observed-field slots; the Impl
   * classes here pass the number of indices they later register with updateRegistration.
   */
  protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardOne, CardView cardTwo, CardView cardThree, CardView cardFour, CardView cardFive,
      CardView cardSix, CardView cardSeven, AutoCompleteTextView cityInput,
      AppCompatImageView iconView, LinearLayout layoutOne, LinearLayout layoutTwo,
      LinearLayout layoutThree, LinearLayout layoutFour, ConstraintLayout rootLayout,
      LinearLayout layoutFive, LinearLayout layoutSix, LinearLayout layoutSeven,
      HorizontalScrollView scrollView, ProgressBar progressBar, RecyclerView resultsList,
      ScrollView bottomScroll, SwipeRefreshLayout refreshLayout, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.cardFive = cardFive;
    this.cardSix = cardSix;
    this.cardSeven = cardSeven;
    this.cityInput = cityInput;
    this.iconView = iconView;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.rootLayout = rootLayout;
    this.layoutFive = layoutFive;
    this.layoutSix = layoutSix;
    this.layoutSeven = layoutSeven;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.resultsList = resultsList;
    this.bottomScroll = bottomScroll;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Each setter accepts null, and a subclass decides how the value reaches the views. In
   * RecyclerBindingImpl and SearchBindingImpl a setter stores the value, marks a dirty bit and
   * requests a rebind, so views change on a later pass rather than inside the setter.
   */
  public abstract void setState(@Nullable HomeViewModel state);

  public abstract void setPresenter(@Nullable ClickListener presenter);

  public abstract void setListener(@Nullable ItemClickListener listener);

  public abstract void setRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener refreshListener);
}
