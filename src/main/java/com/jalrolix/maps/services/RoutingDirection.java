package com.jalrolix.maps.services;

/**
 * One step of a route: the road's name, the distance (metres) to the next step, the turn code,
 * whether it is in a roundabout, and the index of its point in the route's path.
 */
public class RoutingDirection {

    private String name;
    private double distance;
    private int turn;
    private boolean roundAbout;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setTurn(int turn) {
        this.turn = turn;
    }

    public void setRoundAbout(boolean roundAbout) {
        this.roundAbout = roundAbout;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A route without algo gives turns in the RoutingTurn table; they are renumbered here to the
     * RoutingTurnOSRM table (same names). Code 1 is GO_AHEAD (LEFT_LANE shares it in RoutingTurn);
     * a code of neither table is kept. With an algo the turn is left as it is.
     */
    public void _updateTurn(Integer algo) {
        if (algo != null) return;
        if (turn == RoutingServiceResult.RoutingTurn.GO_AHEAD) {
            turn = RoutingServiceResult.RoutingTurnOSRM.GO_AHEAD;
        } else if (turn == RoutingServiceResult.RoutingTurn.RIGHT_LANE) {
            turn = RoutingServiceResult.RoutingTurnOSRM.RIGHT_LANE;
        } else if (turn == RoutingServiceResult.RoutingTurn.TURN_RIGHT) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TURN_RIGHT;
        } else if (turn == RoutingServiceResult.RoutingTurn.TURN_LEFT) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TURN_LEFT;
        } else if (turn == RoutingServiceResult.RoutingTurn.TWIST_RIGHT) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TWIST_RIGHT;
        } else if (turn == RoutingServiceResult.RoutingTurn.TWIST_LEFT) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TWIST_LEFT;
        } else if (turn == RoutingServiceResult.RoutingTurn.TURN_BACK) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TURN_BACK;
        } else if (turn == RoutingServiceResult.RoutingTurn.TO_DESTINATION) {
            turn = RoutingServiceResult.RoutingTurnOSRM.TO_DESTINATION;
        }
    }
}
