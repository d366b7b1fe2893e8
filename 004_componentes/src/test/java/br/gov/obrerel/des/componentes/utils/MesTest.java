package br.gov.obrerel.des.componentes.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class MesTest {

    @Test
    void idSegueCalendarMonth() {
        assertEquals("Janeiro", Mes.getById(Calendar.JANUARY).getExtenso());
        assertEquals("Março", Mes.getById(Calendar.MARCH).getExtenso());
        assertEquals("Dezembro", Mes.getById(Calendar.DECEMBER).getExtenso());
    }

    @Test
    void idForaDoAnoEhRecusado() {
        assertThrows(IllegalArgumentException.class, () -> Mes.getById(12));
        assertThrows(IllegalArgumentException.class, () -> Mes.getById(-1));
    }
}
