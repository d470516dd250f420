/*
 * Checks that FXUtils.switchStyle replaces one style class with another without adding duplicates.
 */
package br.com.lanbemex.rjfx.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import org.junit.jupiter.api.Test;

class FXUtilsTest {

	@Test
	void switchStyleSwapsWithoutDuplicates() {
		ObservableList<String> classes = FXCollections.observableArrayList("campo", "erro");
		FXUtils.switchStyle(classes, "ok", "erro");
		assertEquals(List.of("campo", "ok"), classes);
		// Repeating the switch once "ok" is already there leaves the list unchanged, with a single
		// "ok".
		FXUtils.switchStyle(classes, "ok", "erro");
		assertEquals(List.of("campo", "ok"), classes);
	}
}
