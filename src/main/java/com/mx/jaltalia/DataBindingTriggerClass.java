/*
 * Empty class that exists only to carry the @BindingBuildInfo annotation.
 */
package com.mx.jaltalia;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass { }
