/* Merged Function1 of the sign-in form. Kind 0: the typed e-mail goes into the user view model. */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserInputUpdater implements Function1 {
    public final UserViewModel viewModel;
    public final int kind;

    public UserInputUpdater(UserViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                viewModel.setEmail((String) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("UserInputUpdater kind " + kind);
        }
    }
}
