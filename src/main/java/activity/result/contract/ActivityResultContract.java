package activity.result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import java.io.Serializable;

/**
 *
 * @param <I> 请求前提供的输入类型。
 * @param <O> 操作产生的输出类型。
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Create an intent that can be used for {@link Activity#startActivityForResult(Intent, int)}.
     *
     * @param context Context of the activity.
     * @param input   Type specific input to the contract.
     * @return An intent that should used to start an activity.
     */
    //构建用于发起请求的 Intent
    public abstract Intent createIntent(ComponentActivity context, I input);

    /**
     * Convert result obtained from {@link Activity#onActivityResult(int, int, Intent)} to
     * an output value that you can use.//将 Activity#onActivityResult 的结果，转换为一个结果值
     * It refers to flag used in {@link Activity#onActivityResult(int, int, Intent)} and should be
     * {@link Activity#RESULT_CANCELED} or {@link Activity#RESULT_OK} unless you have your own
     * custom result codes.
     * 它引用了 Activity#onActivityResult 的结果码，通常情况下，resultCode 应该是 Activity#RESULT_CANCELED  和 Activity#RESULT_OK
     * 或者 自定义的结果码值
     * @param intent     an {@link Intent} carrying result data. See
     *                   {@link Activity#onActivityResult(int, int, Intent)} for more info.
     * @param resultCode {@link Activity#RESULT_CANCELED}, {@link Activity#RESULT_OK}, or
     *                   any custom result codes.
     * @return parsed output.
     */
    public abstract O parseResult(Intent intent, int resultCode);

    /**
     * 一个可选重写的方法，返回可用时返回合约的同步结果。
     *
     * @param context 启动活动的上下文。
     * @param input   合约的类型特性输入。
     * @return 可用时该合约的一个同步结果。如果合约的输出将被提供根据 Activity#onActivityResult(int, int, Intent)、
     *         则返回null，但不能被同步提供。
     */
    // This is an optional override for flows that can provide synchronous success paths,
    // See PermissionsResultContract for an example
    @SuppressWarnings("unused")
    public Result<O> getSynchronousResult(ComponentActivity context, I input) {
        // A null default means the result only arrives through parseResult after the launched
        // activity returns.
        return null;
    }

    /**
     * The wrapper lets a null Result, meaning no synchronous answer, be told apart from a
     * synchronous result whose value is null.
     */
    public static final class Result<T> {
        public final T value;//contract 特定的结果类型

        /**
         * The cast is unchecked, so a value of the wrong type fails where value is read as T, not
         * here.
         */
        @SuppressWarnings("unchecked")
        public Result(Serializable value) {
            this.value = (T) value;
        }
    }
}
