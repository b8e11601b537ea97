/*
 * Declares the bindable row state (count, click callback and list item) and the two row views that
 * a concrete binding fills in; the abstract setters let callers set each variable through this
 * type alone.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemClickListener;
import app.model.ListItem;

/**
 * Binding for a list row that displays a radio button.
 */
public abstract class RadioItemBinding extends ViewDataBinding {
  @Bindable
  protected Integer mCount;

  @Bindable
  protected ItemClickListener mCallback;

  @Bindable
  protected ListItem mItem;

  // Bindings.
  @NonNull public final RadioButton radioButton;
  @NonNull public final LinearLayout container;
  /**
   * Subclasses pass views already found in the inflated layout, and they are stored once in final
   * fields.
   */
  protected RadioItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RadioButton radioButton, LinearLayout container
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.container = container;
  }

  public abstract void setCount(@Nullable Integer count);

  public abstract void setCallback(@Nullable ItemClickListener callback);

  public abstract void setItem(@Nullable ListItem item);
}
