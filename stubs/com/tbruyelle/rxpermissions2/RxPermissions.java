// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2, not served): asks the framework for
// runtime permissions and emits the answer once. Granted ones are answered at once; the others are
// asked for through a headless fragment that receives the framework's result.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return requestEachCombined(permissions).map(permission -> permission.granted);
    }

    public Observable<Permission> requestEachCombined(String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            // Below Android 6 every permission of the manifest is granted at install.
            if (Build.VERSION.SDK_INT >= 23) {
                for (String permission : permissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emit(emitter, permissions, true);
                return;
            }
            FragmentManager fragmentManager = activity.getFragmentManager();
            RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                fragmentManager.beginTransaction().add(fragment, TAG).commit();
                fragmentManager.executePendingTransactions();
            }
            fragment.ask(missing.toArray(new String[0]), granted -> emit(emitter, permissions, granted));
        });
    }

    private static void emit(ObservableEmitter<Permission> emitter, String[] permissions, boolean granted) {
        emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted));
        emitter.onComplete();
    }

    interface Answer {
        void onAnswer(boolean allGranted);
    }

    public static class RequestFragment extends Fragment {
        private final List<Answer> answers = new ArrayList<>();

        void ask(String[] permissions, Answer answer) {
            answers.add(answer);
            requestPermissions(permissions, answers.size());
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode < 1 || requestCode > answers.size() || answers.get(requestCode - 1) == null) return;
            boolean granted = grantResults.length == permissions.length && permissions.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            answers.set(requestCode - 1, null).onAnswer(granted);
        }
    }
}
