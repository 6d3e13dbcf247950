/*
 * Holds lists of callbacks and listeners together with a closed state. notifyCallbacks snapshots
 * the callbacks under their list lock and disposes each one outside that lock. close only sets the
 * two closed flags.
 */
package app.mobile;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 回调管理器
 */
public final class CallbackCloser implements Disposable {
    // 本类中未使用的列表
    public final ArrayList pendingCallbacks = new ArrayList<>();
    // 存储监听器
    public final ArrayList listeners = new ArrayList<>();
    // 存储回调
    public final ArrayList callbacks = new ArrayList<>();
    
    // 原子布尔值，标记已关闭
    public final AtomicBoolean closedOnce = new AtomicBoolean();
    // 关闭状态标志
    public volatile boolean isClosed = false;
    
    /**
     * 执行所有注册的回调
     */
    public final void notifyCallbacks() {
        // Copying under the lock lets each callback run without holding it, so a callback that
        // changes the list cannot disturb this loop's iteration.
        final ArrayList<Disposable.Callback> callbacksCopy = new ArrayList<>();
        final ArrayList listenersCopy = new ArrayList<>();
        
        // 创建回调和监听器的副本
        synchronized (this.callbacks) {
            callbacksCopy.addAll(this.callbacks);
        }
        synchronized (this.listeners) {
            listenersCopy.addAll(this.listeners);
        }
        
        // 执行回调
        for (Disposable.Callback callback : callbacksCopy) {
            callback.dispose();
        }
        
    }
    
    /**
     * 实现Disposable接口的关闭方法
     * 仅在尚未关闭时设置关闭标志
     */
    @Override
    public final void close() {
        // Once either flag is set, later calls do nothing.
        if (!this.isClosed && !this.closedOnce.get()) {
            this.isClosed = true;
            this.closedOnce.compareAndSet(false, true);
        }
    }
}
