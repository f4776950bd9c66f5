package com.talnodex.hqcrm.ui.impl;

import com.talnodex.activity.UserTrackActivity;
import com.talnodex.hqcrm.presenter.OnlineSelectPresenter;

import dagger.internal.Linker;
import dagger.internal.Binding;

import java.util.Set;

/**
 * Binding that creates {@link OnlineSelectActivity} instances, injects their
 * {@code @Inject} fields and then the members of the super type.
 */
public final class OnlineSelectActivity$$InjectAdapter extends Binding {
    /**
     * Generated Dagger binding. It fills the presenter field, then runs injection for the
     * UserTrackActivity members.
     */
    private Binding<OnlineSelectPresenter> presenterBinding;
    private Binding<UserTrackActivity> supertypeBinding;

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((OnlineSelectActivity) object);
    }

    public OnlineSelectActivity$$InjectAdapter() {
        super("com.talnodex.hqcrm.ui.impl.OnlineSelectActivity", "members/com.talnodex.hqcrm.ui.impl.OnlineSelectActivity",
                false, OnlineSelectActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        presenterBinding = (Binding<OnlineSelectPresenter>) linker.requestBinding("com.talnodex.hqcrm.presenter.OnlineSelectPresenter", OnlineSelectActivity.class, getClass().getClassLoader());
        // The "members/" key together with the final flags requests members-only injection of the
        // superclass, not construction of it.
        supertypeBinding = (Binding<UserTrackActivity>) linker.requestBinding("members/com.talnodex.activity.UserTrackActivity", OnlineSelectActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set injectedBindings,
                  Set dependencies) {
        dependencies.add(presenterBinding);
        dependencies.add(supertypeBinding);
    }

    /**
     * Creates a new instance of {@link OnlineSelectActivity}.
     * All {@code @Inject}-annotated fields will be injected, with all dependencies being fulfilled.
     */
    public OnlineSelectActivity createInstance() {
        // Activities are normally created by the system, so the injection path actually used is
        // injectMembers on an existing instance.
        OnlineSelectActivity result = new OnlineSelectActivity();
        injectFields(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying all dependencies.
     */
    public void injectFields(OnlineSelectActivity object) {
        object.presenter = presenterBinding.get();
        // Superclass members are injected after this class's own field.
        supertypeBinding.injectMembers(object);
    }
}
