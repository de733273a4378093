// Stand-in: the one-method interface of the unserved viewbinding artifact, which ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
