/*
 * Four constants, each pairing DISS or NODISS with LOAD or NOLOAD.
 */
package com.garrafen.sqzj.emums;

public enum LoadType {
	DISS_LOAD,
	DISS_NOLOAD,
	NODISS_LOAD,
	NODISS_NOLOAD
	
}
