/*
 * Plain holder for a role's level and defence and weapon values.
 */
package com.garrafen.sqzj.entity;

public class RoleData {

		public int lev;
		public int defensehp;
		public int defensemp;
		public int defensefangyuli;
		public int weapongongjili;
}
