package fr.zenbefen.okeeneabeaconsfinder.utils
