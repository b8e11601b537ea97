/*
 * Declares the search screen's binding: six views exposed as final fields, including two buttons
 * and a text input, plus bindable SearchViewModel, ClickListener and ItemClickListener variables
 * whose setters SearchBindingImpl implements to drive the views and route clicks.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ClickListener;
import app.listener.ItemClickListener;
import search.SearchViewModel;

public abstract class SearchBinding
    extends ViewDataBinding {
  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView resultsList;

  /**
   * rootLayout is not the layout's root view. SearchBindingImpl fills it from the view found by
   * R.id.search_year_lay and keeps the actual root in its own rootContainer field.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  protected SearchViewModel viewModel;

  @Bindable
  protected ClickListener presenter;

  @Bindable
  protected ItemClickListener listener;

  /**
   * Views arrive in this order from SearchBindingImpl's private constructor, which picks each one
   * by its slot in the mapped bindings array.
   */
  protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, AppCompatEditText searchInput,
      ProgressBar progressBar, RecyclerView resultsList, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.searchInput = searchInput;
    this.progressBar = progressBar;
    this.resultsList = resultsList;
    this.rootLayout = rootLayout;
  }

  public abstract void setViewModel(@Nullable SearchViewModel viewModel);

  public abstract void setPresenter(@Nullable ClickListener presenter);

  public abstract void setListener(@Nullable ItemClickListener listener);
}
