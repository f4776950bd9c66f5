package com.talnodex.hqcrm.repo;

import dagger.internal.Linker;
import dagger.internal.Binding;

import java.util.Set;

/**
 * Binding that creates {@link OnlineSelectProjectRepoImpl} instances and injects
 * their {@code @Inject} fields.
 */
public final class OnlineSelectProjectRepoImpl$$InjectAdapter extends Binding {
    private Binding<OnlineSelectProjectRepoImpl.OnlineSelectRemoteRepo> remoteRepoBinding;

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((OnlineSelectProjectRepoImpl) object);
    }

    /**
     * The third argument, false, marks this binding as not a singleton, so each get() builds a new
     * instance.
     */
    public OnlineSelectProjectRepoImpl$$InjectAdapter() {
        super("com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl",
                "members/com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl", false, OnlineSelectProjectRepoImpl.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key is the binary name of the nested interface, with '$' in it, and the binding must
        // be keyed the same way for the lookup to succeed.
        remoteRepoBinding = (Binding<OnlineSelectProjectRepoImpl.OnlineSelectRemoteRepo>) linker.requestBinding("com.talnodex.hqcrm.repo.OnlineSelectProjectRepoImpl$OnlineSelectRemoteRepo", OnlineSelectProjectRepoImpl.class, getClass().getClassLoader());

    }

    @Override
    public void getDependencies(Set injectedBindings,
                  Set dependencies) {
        dependencies.add(remoteRepoBinding);

    }

    /**
     * Creates a new instance of {@link OnlineSelectProjectRepoImpl}.
     * All {@code @Inject}-annotated fields will be injected, with all dependencies being fulfilled.
     */
    public OnlineSelectProjectRepoImpl createInstance() {
        // The constructor already calls SOSApplication.inject(this), so remoteRepo is assigned
        // twice. Both assignments come from the same binding.
        OnlineSelectProjectRepoImpl result = new OnlineSelectProjectRepoImpl();
        injectFields(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying all dependencies.
     */
    public void injectFields(OnlineSelectProjectRepoImpl object) {
        object.remoteRepo = remoteRepoBinding.get();
    }
}
