/*
 * Exposes one custom permission name string as a compile-time constant.
 */
package com.elvorio.wsy;

/**
 * 自动生成的类
 */

 public final class Manifest {
     public static final class permission {
          public static final String supinhui = "getui.permission.GetuiService.com.elvorio.supinhui";
     }
 }
