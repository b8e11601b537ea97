/*
 * Declares the binding for a layout holding a single RecyclerView, fed by an ItemViewModel, an
 * ItemClickListener and a column count, which RecyclerBindingImpl stores, flags and hands to a
 * binding adapter on rebind.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.certificate.ItemViewModel;
import app.listener.ItemClickListener;

public abstract class RecyclerBinding
    extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected ItemViewModel items;

  @Bindable
  protected ItemClickListener listener;

  /**
   * columnCount is a primitive, so before any setter call it reads 0 rather than null.
   */
  @Bindable
  protected int columnCount;

  protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setItems(@Nullable ItemViewModel items);

  public abstract void setListener(@Nullable ItemClickListener listener);

  public abstract void setColumnCount(int columnCount);
}
