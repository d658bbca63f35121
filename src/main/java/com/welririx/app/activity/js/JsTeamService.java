/*
 * Turns the team roster into a JSON array string with one object per player. The roster is loaded
 * once in the constructor, and loadImages serialises that same list each time it is called.
 */
package com.welririx.app.activity.js;

import com.welririx.app.beans.TeamBean;
import com.welririx.app.engine.SSCEngine;
import com.welririx.app.manager.SSCTeamManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsTeamService {

	SSCTeamManager teamManager;
	List<TeamBean> lista;
	
	public JsTeamService() {
		teamManager = SSCEngine.getTeamManager();
		// loadImages reuses this list and never calls loadTeam again.
		lista = teamManager.loadTeam();
	}
	
	public String loadImages() {
		// one JSONObject per player (org.json would turn a TeamBean into null)
		JSONArray arrayObj = new JSONArray();
		for (TeamBean bean : lista) {
			// LinkedHashMap keeps the keys in insertion order: name, surname, ruolo, maglia,
			// enclosure.
			Map<String, Object> player = new LinkedHashMap<String, Object>();
			player.put("name", bean.getName());
			player.put("surname", bean.getSurname());
			player.put("ruolo", bean.getRuolo());
			player.put("maglia", bean.getMaglia());
			player.put("enclosure", bean.getEnclosure());
			arrayObj.put(new JSONObject(player));
		}
		// An empty roster yields "[]".
		return arrayObj.toString();
	}
}
