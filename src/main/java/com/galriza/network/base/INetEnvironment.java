/*
 * Reports debug mode; INetApi logs full request and response bodies when this returns true.
 */
package com.galriza.network.base;

/**
 * 接口，提供判断当前环境是否为DEBUG
 *
 */
public interface INetEnvironment {

    boolean isDebug();
}
