/*
 * Keeps the current user's id and name, persisted in the private userInfo preferences, together
 * with the app code and hardware id. It converts these to and from the protobuf UserDto.
 * getInstance obtains instances from FACTORY. onFirstCreate loads the values, and both
 * onLastDestroy and fromDto save them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravadex.android.wobble2.R;
import com.dravadex.core.DravadexProtos;

public final class UserInfoStore extends ContextService {
    private static final ContextScopedCache FACTORY = new UserInfoStoreFactory();
    private String appCode = null;
    private String hardwareId = null;
    private UserData user;

    public static UserInfoStore getInstance(Context context) {
        return (UserInfoStore)FACTORY.get(context);
    }

    public UserInfoStore(Context context) {
        super(context);
        this.user = new UserData();
    }

    private void loadPrefs() {
        SharedPreferences prefs = this.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        this.hardwareId = InfoDatabase.getDeviceId(this.getContext());
        // A stored value replaces the current one only when its key exists; otherwise the field
        // keeps its value, which starts as null.
        this.user.id = prefs.getString("uid", this.user.id);
        this.user.name = prefs.getString("name", this.user.name);
    }

    private void savePrefs() {
        SharedPreferences.Editor edit = this.getContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
        edit.putString("uid", this.user.id);
        edit.putString("name", this.user.name);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

	@Override
	protected final void onFirstCreate(Context context) {
		this.appCode = context.getString(R.string.app_code);
        this.loadPrefs();
	}

	@Override
	protected final void onLastDestroy(Context context) {
        this.savePrefs();
	}

    public final DravadexProtos.UserDto toDto() {
        DravadexProtos.UserDto.Builder result = DravadexProtos.UserDto.newBuilder();
        result.setAppCode(appCode);
        result.setHardwareId(this.hardwareId);
        // Optional fields are skipped when null, because protobuf builder setters reject null.
        if (this.user.id != null) {
            result.setId(this.user.id);
        }
        if (this.user.name != null) {
            result.setName(this.user.name);
        }
        return result.build();
    }

    public final void fromDto(DravadexProtos.UserDto dto) {
        // Only fields present in the DTO replace the stored ones, and the result is saved at once.
        this.user.id = dto.hasId() ? dto.getId() : this.user.id;
        this.user.name = dto.hasName() ? dto.getName() : this.user.name;
        this.savePrefs();
    }
}
