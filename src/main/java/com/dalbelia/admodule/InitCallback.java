package com.dalbelia.admodule;

/**
 * AdHelp.init 的结果：true 配置成功，false 配置失败
 */
public interface InitCallback {
    void result(boolean success);
}
