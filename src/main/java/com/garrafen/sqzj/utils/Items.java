/*
 * Holds four process-wide lookup tables: items, skills, pets and tasks, each mapping an integer id
 * to a JSON object. Each setter replaces the whole map reference, and each getter hands back that
 * same map, so all callers share one instance. A getter returns null until its setter has run.
 */
package com.garrafen.sqzj.utils;

import atg.taglib.json.util.JSONObject;

import java.util.HashMap;

public class Items {
	private static HashMap<Integer,JSONObject> items;
	private static HashMap<Integer,JSONObject> skills;
	private static HashMap<Integer,JSONObject> pets;
	private static HashMap<Integer,JSONObject> tasks;
	public static HashMap<Integer, JSONObject> getSkills() {
		return skills;
	}
	public static void setSkills(HashMap<Integer, JSONObject> skills) {
		Items.skills = skills;
	}
	public static HashMap<Integer, JSONObject> getItems() {
		return items;
	}
	public static void setItems(HashMap<Integer, JSONObject> items) {
		Items.items = items;
	}
	public static HashMap<Integer, JSONObject> getPets() {
		return pets;
	}
	public static void setPets(HashMap<Integer, JSONObject> pets) {
		Items.pets = pets;
	}
	public static HashMap<Integer, JSONObject> getTasks() {
		return tasks;
	}
	public static void setTasks(HashMap<Integer, JSONObject> tasks) {
		Items.tasks = tasks;
	}

}
